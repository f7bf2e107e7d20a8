// Stand-in for the measurement SDK's database: plain, lets the app's code run.
package measurement;

public class MeasurementDatabase {
    public void checkOnWorkerThread() {
    }

    /** The upload bundle for an event logged by the named app: empty, this store keeps nothing. */
    public byte[] bundleEvent(MeasurementEvent event, String appName) {
        return new byte[0];
    }
}
