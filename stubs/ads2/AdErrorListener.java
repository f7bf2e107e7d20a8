// Stand-in for the mobile-ads SDK's listener for ad errors: plain, lets the app's code run.
package ads2;

public interface AdErrorListener {
    void forwardError(RequestError error);
}
