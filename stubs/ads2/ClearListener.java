// Stand-in for the mobile-ads SDK's listener that clears a slot: plain, lets the app's code run.
package ads2;

public interface ClearListener {
    void clear();
}
