// Stand-in for the mobile-ads SDK's interstitial listener: plain, lets the app's code run.
// a() = closed, d(int) = failed to load, k() = left the app, y() = opened.
package v2;

public abstract class b_2 {
    public void A() {}
    public void B() {}
    public void D() {}
    public void a() {}
    public void d(int code) {}
    public void k() {}
    public void y() {}
}
