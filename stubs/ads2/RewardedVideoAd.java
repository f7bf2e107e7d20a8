// Stand-in for the mobile-ads SDK's rewarded video ad: plain, lets the app's code run. It loads
// (reported later on the main looper) and, when shown, reports closed. It never reports a reward.
package ads2;

import android.content.Context;

import h3.b_2;
import h3.c_2;

public class RewardedVideoAd implements b_2 {
    public final Object lock = new Object();
    public final RewardedAdService service = new RewardedAdService(this);
    public final Context context;
    c_2 listener;
    boolean loaded;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setListener(c_2 listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad: it closes at once, without a reward. */
    public void show() {
        loaded = false;
        if (listener != null) {
            listener.e0();
        }
    }
}
