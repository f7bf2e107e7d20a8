// Stand-in for the mobile-ads SDK's rewarded video ad type: plain, lets the app's code run.
package h3;

public interface RewardedVideoAd {
}
