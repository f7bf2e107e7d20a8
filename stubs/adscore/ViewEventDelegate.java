// Stand-in for the mobile-ads SDK's receiver of ad-view events: plain, lets the app's code run.
package adscore;

import android.view.View;

public interface ViewEventDelegate {
    void forwardView(View view);

    void forwardPrimary();

    void forwardSecondary();
}
