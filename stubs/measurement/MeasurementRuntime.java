// Stand-in for the measurement SDK's runtime (initialisation check and database): plain, lets the app's code run.
package measurement;

public class MeasurementRuntime {
    public MeasurementDatabase database;

    public void checkInitialized() {
    }
}
