// Stand-in for the mobile-ads SDK's task that reports audio decoder counters: plain, lets the app's code run.
package ads2;

public class AudioCountersTask implements Runnable {
    public AudioCountersTask(AdapterShim source, DecoderCounters counters, int kind) {
    }

    // The SDK's player listener that would hear of it is not in this build.
    @Override
    public void run() {
    }
}
