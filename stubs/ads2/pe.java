// Stand-in for the mobile-ads SDK's rewarded video ad: plain, lets the app's code run. It loads
// (reported later on the main looper) and, when shown, reports closed. It never reports a reward.
package ads2;

import android.content.Context;

import h3.RewardedVideoAd;
import h3.RewardedVideoAdListener;

public class pe implements RewardedVideoAd {
    public final Object c_4 = new Object();
    public final be a = new be(this);
    public final Context b;
    RewardedVideoAdListener listener;
    boolean loaded;

    public pe(Context context) {
        b = context;
    }

    public void b(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    /** Shows the ad: it closes at once, without a reward. */
    public void c() {
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }
}
