// Stand-in for the mobile-ads SDK's default signals: plain, lets the app's code run.
package ads2;

public class SignalDefaults {
    public static SignalDefaults create() {
        return new SignalDefaults();
    }
}
