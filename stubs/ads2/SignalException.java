// Stand-in for the mobile-ads SDK's failure to collect ad signals: plain, lets the app's code run.
package ads2;

public class SignalException extends Exception {
    public SignalException(String message) {
        super(message);
    }
}
