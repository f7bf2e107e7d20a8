// Stand-in for the mobile-ads SDK's "ad finished" callback: plain, lets the app's code run.
package ads2;

public interface AdFinishedListener {
    void onAdFinished();
}
