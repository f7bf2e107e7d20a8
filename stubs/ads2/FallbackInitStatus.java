// Stand-in for the mobile-ads SDK's initialisation status used when initialisation is unavailable:
// plain, lets the app's code run.
package ads2;

public class FallbackInitStatus {
    public FallbackInitStatus(AdsSettingsManager manager) {
    }
}
