// Stand-in for the mobile-ads SDK's slot of a prepared signal: plain, lets the app's code run.
package ads2;

public class SignalSlot {
    public PreparedSignal signal;
}
