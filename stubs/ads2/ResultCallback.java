// Stand-in for the mobile-ads SDK's success/failure callback: plain, lets the app's code run.
package ads2;

public interface ResultCallback {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
