package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (a signal collection failure): plain, lets the app's code run.
 */
public class SignalException extends Exception {
    public SignalException(String message) {
        super(message);
    }
}
