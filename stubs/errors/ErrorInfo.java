// Stand-in for the mobile-ads SDK's error sent to a service client: plain, lets the app's code run.
package errors;

public class ErrorInfo {
    public final String message;
    public final int code;

    public ErrorInfo(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
