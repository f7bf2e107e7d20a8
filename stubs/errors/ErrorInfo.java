// Stand-in for the mobile-ads SDK's error sent to a service client: plain, lets the app's code run.
package errors;

public class ErrorInfo {
    public ErrorInfo(String message, int code) {
    }
}
