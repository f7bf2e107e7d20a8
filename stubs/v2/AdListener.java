// Stand-in for the mobile-ads SDK's interstitial listener: plain, lets the app's code run.
// k() = left the app.
package v2;

public abstract class AdListener {
    public void A() {}
    public void B() {}
    public void D() {}
    public void onAdClosed() {}
    public void onAdFailedToLoad(int code) {}
    public void k() {}
    public void onAdOpened() {}
}
