// Stand-in for the mobile-ads SDK's client logger: plain, lets the app's code run.
package adsutil;

import android.os.RemoteException;
import android.util.Log;

public final class AdsLog {
    private static final String TAG = "Ads";

    public static void logRemoteError(String message, RemoteException error) {
        Log.w(TAG, message, error);
    }

    public static void logClientError(String message, RemoteException error) {
        Log.w(TAG, message, error);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }
}
