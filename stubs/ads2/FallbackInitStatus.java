// Stand-in for the mobile-ads SDK's initialisation status used when initialisation is unavailable:
// plain, lets the app's code run.
package ads2;

public class FallbackInitStatus {
    public final AdsSettingsManager manager;

    public FallbackInitStatus(AdsSettingsManager manager) {
        this.manager = manager;
    }
}
