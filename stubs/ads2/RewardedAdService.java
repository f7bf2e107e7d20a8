// Stand-in for the mobile-ads SDK's rewarded ad service: plain, lets the app's code run. A load
// is reported on the main looper, never from inside loadAd.
package ads2;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class RewardedAdService {
    private final RewardedVideoAdImpl ad;

    RewardedAdService(RewardedVideoAdImpl ad) {
        this.ad = ad;
    }

    public void loadAd(RewardedAdRequest request) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad.loaded = true;
                if (ad.listener != null) {
                    ad.listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }
}
