// Stand-in for the mobile-ads SDK's page-load listener of an ad web view: plain, lets the app's code run.
package ads2;

public interface PageLoadCallback {
}
