// Stand-in for the mobile-ads SDK's page-load listener of a video ad: plain, lets the app's code run.
package ads2;

public class VideoLoadListener implements PageLoadCallback {
    public VideoLoadListener(VideoRenderer renderer, AdWebView webView, ViewResultHolder result, int kind) {
    }
}
