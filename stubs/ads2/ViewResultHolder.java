// Stand-in for the mobile-ads SDK's future that a web view's load completes: plain, lets the app's code run.
package ads2;

public class ViewResultHolder<T> extends ResultHolder<T> {
    public ViewResultHolder(AdWebView webView) {
    }
}
