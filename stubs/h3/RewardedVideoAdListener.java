// Stand-in for the mobile-ads SDK's rewarded video listener: plain, lets the app's code run.
package h3;

import ads2.RewardItem;

public interface RewardedVideoAdListener {
    void onRewardedVideoStarted();
    void onRewardedVideoCompleted();
    void onRewardedVideoAdFailedToLoad(int code);
    void onRewardedVideoAdClosed();
    void onRewardedVideoAdLeftApplication();
    void h0();
    void onRewardedVideoAdLoaded();
    void onRewarded(RewardItem reward);
}
