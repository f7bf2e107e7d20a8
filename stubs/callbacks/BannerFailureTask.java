// Stand-in for the mobile-ads SDK's task that reports a banner failure: plain, lets the app's code run.
package callbacks;

import ads2.AdError;
import ads2.AdapterShim;

public class BannerFailureTask implements Runnable {
    public BannerFailureTask(AdapterShim shim, AdError error) {
    }

    // The SDK's banner listeners that would hear of it are not in this build.
    @Override
    public void run() {
    }
}
