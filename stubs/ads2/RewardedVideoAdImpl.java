// Stand-in for the mobile-ads SDK's rewarded video ad: plain, lets the app's code run. It loads
// (reported later on the main looper) and, when shown, reports closed. It never reports a reward.
package ads2;

import android.content.Context;

import h3.RewardedVideoAd;
import h3.RewardedVideoAdListener;

public class RewardedVideoAdImpl implements RewardedVideoAd {
    public final Object lock = new Object();
    public final RewardedAdService service = new RewardedAdService(this);
    public final Context context;
    RewardedVideoAdListener listener;
    boolean loaded;

    public RewardedVideoAdImpl(Context context) {
        this.context = context;
    }

    public void setListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad: it closes at once, without a reward. */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdClosed();
        }
    }
}
