// Stand-in for the mobile-ads SDK's task that reports a decoder initialisation: plain, lets the app's code run.
package ads2;

public class DecoderInitTask implements Runnable {
    public final AdapterShim source;
    public final String name;
    public final long initializedAt;
    public final long duration;

    public DecoderInitTask(AdapterShim source, String name, long initializedAt, long duration) {
        this.source = source;
        this.name = name;
        this.initializedAt = initializedAt;
        this.duration = duration;
    }

    public DecoderInitTask(AdapterShim source, String name, long initializedAt, long duration, Object unused) {
        this(source, name, initializedAt, duration);
    }

    // The SDK's player listener that would hear of it is not in this build.
    @Override
    public void run() {
    }
}
