// Stand-in for the mobile-ads SDK's factory of ad load futures: plain, lets the app's code run.
package ads2;

public interface LoadListener {
    AdLoadFuture createFuture(AdLoadRequest request);
}
