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

    public static void setCustomKey(String key, int value) {
        setCustomKey(key, String.valueOf(value));
    }

    public static void setCustomKey(String key, boolean value) {
        setCustomKey(key, String.valueOf(value));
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

    /**
     * Sends the event name with one named value, e.g. ("RewardVideo", "State", "full.version started").
     */
    public static void logEvent(String name, String param, String value) {
        if (tracker == null) return;
        Bundle params = new Bundle();
        params.putString(param, value);
        tracker.logEvent(name, params);
    }

    /**
     * Records the latest value of a key, e.g. ("LastClick", "Watch an ad").
     */
    public static void setCustomKey(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }
}
