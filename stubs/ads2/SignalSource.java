// Stand-in for the mobile-ads SDK's source of ad signals: plain, lets the app's code run.
package ads2;

public class SignalSource {
    public SignalCollector collector;
}
