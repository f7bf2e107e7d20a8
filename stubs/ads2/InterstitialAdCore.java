// Stand-in for the mobile-ads SDK's interstitial internals: plain, holds the ad service.
package ads2;

public class InterstitialAdCore {
    public final InterstitialAdService service = new InterstitialAdService();
}
