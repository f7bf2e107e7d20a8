// Stand-in for the mobile-ads SDK's JS call waiting for its reply: plain, lets the app's code run.
package ads2;

public class PendingCallback {
    public final JsFunctionCall call;
    public final ResultHolder result;

    public PendingCallback(JsFunctionCall call, ResultHolder result) {
        this.call = call;
        this.result = result;
    }
}
