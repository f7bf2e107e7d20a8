// Stand-in for the mobile-ads SDK's proxy of a custom-template ad in another process: plain, lets the app's code run.
package ads2;

import android.os.IBinder;

public class CustomTemplateAdProxy implements CustomTemplateAd {
    public final IBinder remote;

    public CustomTemplateAdProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
