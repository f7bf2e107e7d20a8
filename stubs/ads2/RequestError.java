// Stand-in for the mobile-ads SDK's ad request error (code and message): plain, lets the app's code run.
package ads2;

public class RequestError {
    public final int code;
    public final String message;

    public RequestError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
