// Stand-in for the mobile-ads SDK's failure to parse a stored proto: plain, lets the app's code run.
package ads2;

public class InvalidProtoException extends Exception {
    public InvalidProtoException(String message) {
        super(message);
    }
}
