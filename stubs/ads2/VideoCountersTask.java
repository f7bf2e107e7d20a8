// Stand-in for the mobile-ads SDK's task that reports video decoder counters: plain, lets the app's code run.
package ads2;

public class VideoCountersTask implements Runnable {
    public VideoCountersTask(AdapterShim source, DecoderCounters counters, int kind) {
    }

    // The SDK's player listener that would hear of it is not in this build.
    @Override
    public void run() {
    }
}
