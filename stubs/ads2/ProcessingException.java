// Stand-in for the mobile-ads SDK's failure to process an ad response: plain, lets the app's code run.
package ads2;

public class ProcessingException extends Exception {
    public ProcessingException(String message) {
        super(message);
    }
}
