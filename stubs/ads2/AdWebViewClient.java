// Stand-in for the mobile-ads SDK's web view client of an ad web view: plain, lets the app's code run.
package ads2;

public class AdWebViewClient {
    public void setLoadListener(PageLoadCallback listener) {
    }
}
