// Stand-in for the mobile-ads SDK's ad error (code and message): plain, lets the app's code run.
package ads2;

public class AdError {
    public final int code;

    public AdError(int code, String message) {
        this.code = code;
    }
}
