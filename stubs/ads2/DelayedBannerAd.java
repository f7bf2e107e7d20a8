// Stand-in for the mobile-ads SDK's banner ad shown after a delay: plain, lets the app's code run.
package ads2;

public class DelayedBannerAd {
    public BannerRequest request;
    public BannerFailureListener listener;
}
