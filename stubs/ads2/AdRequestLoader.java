// Stand-in for the mobile-ads SDK's loader of ad requests: plain, lets the app's code run.
package ads2;

public interface AdRequestLoader {
    AsyncResult load(AdRequest request);
}
