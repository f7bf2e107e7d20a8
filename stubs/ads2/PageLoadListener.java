// Stand-in for the mobile-ads SDK's page-load listener of an ad page: plain, lets the app's code run.
package ads2;

public class PageLoadListener implements PageLoadCallback {
    public final ViewResultHolder result;
    public final int kind;

    public PageLoadListener(ViewResultHolder result, int kind) {
        this.result = result;
        this.kind = kind;
    }
}
