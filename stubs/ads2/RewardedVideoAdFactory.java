// Stand-in for the mobile-ads SDK's rewarded ad factory: plain, lets the app's code run.
package ads2;

import android.content.Context;

import h3.RewardedVideoAd;

public class RewardedVideoAdFactory {
    private static final RewardedVideoAdFactory instance = new RewardedVideoAdFactory();

    public static RewardedVideoAdFactory getInstance() {
        return instance;
    }

    public RewardedVideoAd create(Context context) {
        return new RewardedVideoAdImpl(context);
    }
}
