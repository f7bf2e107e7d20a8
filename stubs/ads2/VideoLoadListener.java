// Stand-in for the mobile-ads SDK's page-load listener of a video ad: plain, lets the app's code run.
package ads2;

public class VideoLoadListener implements PageLoadCallback {
    public final VideoRenderer renderer;
    public final AdWebView webView;
    public final ViewResultHolder result;
    public final int kind;

    public VideoLoadListener(VideoRenderer renderer, AdWebView webView, ViewResultHolder result, int kind) {
        this.renderer = renderer;
        this.webView = webView;
        this.result = result;
        this.kind = kind;
    }
}
