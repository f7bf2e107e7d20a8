// Stand-in for the measurement SDK's service: plain, lets the app's code run.
package measurement;

public class MeasurementService {
    public MeasurementCore core;
    public MeasurementRuntime runtime;
}
