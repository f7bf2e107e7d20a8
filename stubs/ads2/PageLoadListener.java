// Stand-in for the mobile-ads SDK's page-load listener of an ad page: plain, lets the app's code run.
package ads2;

public class PageLoadListener implements PageLoadCallback {
    public PageLoadListener(ViewResultHolder result, int kind) {
    }
}
