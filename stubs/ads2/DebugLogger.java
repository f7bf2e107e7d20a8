// Stand-in for the mobile-ads SDK's debug logger of the SDK's network traffic: plain, lets the app's code run.
package ads2;

import android.util.Log;
import events.NetworkRequestInfo;

public class DebugLogger implements ResponseListener<Object> {
    public static final Object lock = new Object();
    public static boolean enabled;
    public static boolean enabledChecked;

    public DebugLogger(Object tag) {
    }

    /** Reads the "Ads" debug log level once, until the cached flags are cleared. */
    public static boolean isEnabled() {
        synchronized (lock) {
            if (!enabledChecked) {
                enabled = Log.isLoggable("Ads", Log.DEBUG);
                enabledChecked = true;
            }
            return enabled;
        }
    }

    public void logEvent(String event, NetworkRequestInfo info) {
        Log.d("Ads", event + " " + info.method + " " + info.url);
    }

    @Override
    public void onResponse(Object response) {
        if (isEnabled()) {
            Log.d("Ads", "onNetworkResponse " + response);
        }
    }
}
