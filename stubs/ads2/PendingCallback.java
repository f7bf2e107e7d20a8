// Stand-in for the mobile-ads SDK's JS call waiting for its reply: plain, lets the app's code run.
package ads2;

public class PendingCallback {
    public PendingCallback(JsFunctionCall call, ResultHolder result) {
    }
}
