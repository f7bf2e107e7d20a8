package measurement;

/**
 * Stand-in for a measurement SDK internal (its registration checks): plain, lets the app's code
 * run.
 */
public class MeasurementChecks {
    public static void ensureRegistered(MeasurementDatabase database) {
        if (database == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
