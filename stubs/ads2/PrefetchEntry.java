// Stand-in for the mobile-ads SDK's prefetched ad entry: plain, lets the app's code run.
package ads2;

public class PrefetchEntry {
    public PrefetchLoader loader;
    public Object response;
}
