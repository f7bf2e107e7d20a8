// Stand-in for the mobile-ads SDK's loaded banner ad: plain, lets the app's code run.
package ads2;

import android.view.View;

public abstract class BannerAd {
    public BannerSession session;

    public abstract View getView();

    public abstract void notifyAttached();

    public abstract int getResultCode();

    // Releases the ad.
    public abstract void release();
}
