// Stand-in for the mobile-ads SDK's task that reports a video size change: plain, lets the app's code run.
package ads2;

public class VideoSizeTask implements Runnable {
    public final AdapterShim source;
    public final int width;
    public final int height;
    public final int rotation;
    public final float ratio;

    public VideoSizeTask(AdapterShim source, int width, int height, int rotation, float ratio) {
        this.source = source;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.ratio = ratio;
    }

    // The SDK's player listener that would hear of it is not in this build.
    @Override
    public void run() {
    }
}
