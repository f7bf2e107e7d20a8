// Stand-in for the mobile-ads SDK's interstitial ad loader: plain, lets the app's code run.
package ads;

import android.app.Activity;

import v2.InterstitialAd;

public class InterstitialLoader extends InterstitialAd {
    public InterstitialLoader(Activity activity) {
    }
}
