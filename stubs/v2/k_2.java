// Stand-in for the mobile-ads SDK's interstitial ad: plain, lets the app's code run. It loads at
// once and, when shown, reports opened and then closed at once; it never fails by itself.
package v2;

import ads2.InterstitialAdCore;

public class k_2 {
    public final InterstitialAdCore a = new InterstitialAdCore();
    private b_2 listener;

    public void setAdUnit(String adUnit) {
    }

    public void setListener(b_2 listener) {
        this.listener = listener;
    }

    public void load(d_2 request) {
        a(request);
    }

    public void a(d_2 request) {
        a.service.loaded = true;
    }

    /** Shows the loaded ad: reports opened, then closed. */
    public void e() {
        a.service.loaded = false;
        if (listener != null) {
            listener.y();
            listener.a();
        }
    }
}
