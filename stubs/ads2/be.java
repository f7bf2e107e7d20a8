// Stand-in for the mobile-ads SDK's rewarded ad service: plain, lets the app's code run. A load
// is reported on the main looper, never from inside q4.
package ads2;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class be {
    private final pe ad;

    be(pe ad) {
        this.ad = ad;
    }

    public void q4(ne request) throws RemoteException {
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
