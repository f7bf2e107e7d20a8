// Stand-in for the mobile-ads SDK's interstitial ad: plain, lets the app's code run. It loads at
// once and, when shown, reports opened and then closed at once; it never fails by itself.
package v2;

import ads2.b21;

public class InterstitialAd {
    public final b21 internalAd = new b21();
    private AdListener listener;

    public void setAdUnit(String adUnit) {
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void load(AdRequest request) {
        internalAd.e.loaded = true;
    }

    /** Shows the loaded ad: reports opened, then closed. */
    public void show() {
        internalAd.e.loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
