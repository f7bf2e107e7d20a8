package measurement;

/**
 * Stand-in for a measurement SDK internal (a logged event): plain, lets the app's code run.
 */
public class MeasurementEvent {
}
