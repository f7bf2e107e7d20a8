// Stand-in for the mobile-ads SDK's task that reports a video size change: plain, lets the app's code run.
package ads2;

public class VideoSizeTask implements Runnable {
    public VideoSizeTask(AdapterShim source, int width, int height, int rotation, float ratio) {
    }

    // The SDK's player listener that would hear of it is not in this build.
    @Override
    public void run() {
    }
}
