// Stand-in for the mobile-ads SDK's loader of a prefetched ad: plain, lets the app's code run.
package ads2;

public class PrefetchLoader {
    public PrefetchAdapter adapter;
}
