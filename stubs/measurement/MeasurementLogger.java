// Stand-in for the measurement SDK's logger: plain, lets the app's code run.
package measurement;

public class MeasurementLogger {
    public final LogChannel warning = new LogChannel(android.util.Log.WARN);
}
