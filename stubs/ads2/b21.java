// Stand-in for the mobile-ads SDK's interstitial internals: plain, holds the ad service.
package ads2;

public class b21 {
    public final j01 e = new j01();
}
