// Stand-in for the measurement SDK's database: plain, lets the app's code run.
package measurement;

public class MeasurementDatabase {
    public void checkOnWorkerThread() {
    }
}
