/*
 * Broadcast receiver that, whenever it fires, marks the cached debug-logging flag as unchecked
 * under its lock, then asks Log2 to re-read the setting from the given context.
 */
package ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ads2.DebugLogger;

import logging.Log2;

public final class DebugLogReceiver extends BroadcastReceiver {
    public DebugLogReceiver(SdkUtils utils) {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (DebugLogger.lock) {
            DebugLogger.enabled = false;
            DebugLogger.enabledChecked = false;
            Log2.log("Ad debug logging enablement is out of date.");
        }
        Log2.refreshDebugLogging(context);
    }
}
