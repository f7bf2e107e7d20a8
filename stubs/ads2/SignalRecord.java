// Stand-in for the mobile-ads SDK's stored offline signal: plain, lets the app's code run.
package ads2;

public class SignalRecord {
    public byte[] data;
}
