// Stand-in for the mobile-ads SDK's task that reports a track format change: plain, lets the app's code run.
package ads2;

public class FormatChangedTask implements Runnable {
    public FormatChangedTask(AdapterShim source, TrackFormat format) {
    }

    public FormatChangedTask(AdapterShim source, TrackFormat format, Object unused) {
        this(source, format);
    }

    // The SDK's player listener that would hear of it is not in this build.
    @Override
    public void run() {
    }
}
