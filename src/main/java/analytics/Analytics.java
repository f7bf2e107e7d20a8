package analytics;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's logging facade: messages and errors go to the log, events to the analytics tracker
 * once one is set.
 */
public class Analytics {
    public static final String TAG = "Analytics";

    public static FirebaseAnalytics tracker;

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    /**
     * Sends the event name with one value, e.g. ("LastClick", "OpenStoreButton").
     */
    public static void logEvent(String name, String value) {
        if (tracker == null) return;
        Bundle params = new Bundle();
        params.putString("value", value);
        tracker.logEvent(name, params);
    }
}
