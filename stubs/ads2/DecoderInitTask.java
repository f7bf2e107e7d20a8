// Stand-in for the mobile-ads SDK's task that reports a decoder initialisation: plain, lets the app's code run.
package ads2;

public class DecoderInitTask implements Runnable {
    public DecoderInitTask(AdapterShim source, String name, long initializedAt, long duration) {
    }

    public DecoderInitTask(AdapterShim source, String name, long initializedAt, long duration, Object unused) {
        this(source, name, initializedAt, duration);
    }

    // The SDK's player listener that would hear of it is not in this build.
    @Override
    public void run() {
    }
}
