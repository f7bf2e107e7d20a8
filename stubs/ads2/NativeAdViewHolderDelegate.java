// Stand-in for the mobile-ads SDK's native-ad view holder: plain, lets the app's code run.
package ads2;

import wrapper.WrappedObject;

public class NativeAdViewHolderDelegate extends NativeAdViewHolderStub {
    public NativeAdController controller;
    public WrappedObject view;

    public void setView(WrappedObject view) {
        this.view = view;
    }
}
