// Stand-in for the mobile-ads SDK's per-API-level view helper that ViewAttachChecker specialises: plain, lets the app's code run.
package ads;

public class ViewAdapter extends WebViewStubs {
    public ViewAdapter() {
        super(null);
    }
}
