// Stand-in for the mobile-ads SDK's adapter of a prefetched ad: plain, lets the app's code run.
package ads2;

public class PrefetchAdapter {
    public LoggingListener listener;
}
