// Stand-in for the measurement SDK's core (thread check and store): plain, lets the app's code run.
package measurement;

public class MeasurementCore {
    public MeasurementStore store;

    public void checkThread() {
    }
}
