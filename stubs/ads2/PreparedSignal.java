// Stand-in for the mobile-ads SDK's prepared signal: plain, lets the app's code run.
package ads2;

public interface PreparedSignal {
    void activate();
}
