package measurement;

import android.os.Looper;

/**
 * Stand-in for a measurement SDK internal (its event store): plain, lets the app's code run. It
 * keeps nothing, so an event's upload bundle is empty.
 */
public class MeasurementDatabase {
    public void checkOnWorkerThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** The upload bundle for an event logged by the named app. */
    public byte[] bundleEvent(MeasurementEvent event, String appName) {
        return new byte[0];
    }
}
