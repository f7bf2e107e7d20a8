package measurement;

/**
 * Stand-in for a measurement SDK internal (the measurement service): plain, lets the app's code
 * run.
 */
public class MeasurementService {
    public final Runtime runtime = new Runtime();

    public static class Runtime {
        public final MeasurementDatabase database = new MeasurementDatabase();

        public void checkInitialized() {
        }
    }
}
