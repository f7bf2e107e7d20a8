// Stand-in for the mobile-ads SDK's interstitial ad loader: plain, lets the app's code run.
package ads;

import android.app.Activity;

import v2.k_2;

public class InterstitialLoader extends k_2 {
    public InterstitialLoader(Activity activity) {
    }
}
