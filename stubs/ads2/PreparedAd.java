// Stand-in for the mobile-ads SDK's prepared ad: plain, lets the app's code run.
package ads2;

public abstract class PreparedAd {
    public AdWebView webView;

    public abstract void destroy();

    public abstract void activate();
}
