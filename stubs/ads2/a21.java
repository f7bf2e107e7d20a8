// Stand-in for the mobile-ads SDK's rewarded ad factory: plain, lets the app's code run.
package ads2;

import android.content.Context;

import h3.RewardedVideoAd;

public class a21 {
    private static final a21 instance = new a21();

    public static a21 d() {
        return instance;
    }

    public RewardedVideoAd a(Context context) {
        return new pe(context);
    }
}
