// Stand-in for the mobile-ads SDK's second slot of a prepared signal: plain, lets the app's code run.
package ads2;

public class SecondarySignalSlot {
    public PreparedSignal signal;
}
