// Stand-in for the mobile-ads SDK's interstitial ad: plain, lets the app's code run. It loads at
// once and, when shown, reports opened and then closed at once; it never fails by itself.
package v2;

import ads2.InterstitialAdCore;

public class InterstitialAd {
    public final InterstitialAdCore internalAd = new InterstitialAdCore();
    private AdListener listener;

    public void setAdUnit(String adUnit) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load(AdRequest request) {
        internalAd.service.loaded = true;
    }

    /** Shows the loaded ad: reports opened, then closed. */
    public void show() {
        internalAd.service.loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
