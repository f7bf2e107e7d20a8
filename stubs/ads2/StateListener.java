// Stand-in for the mobile-ads SDK's listener for a state change: plain, lets the app's code run.
package ads2;

public interface StateListener {
    void onStateChanged(boolean state);
}
