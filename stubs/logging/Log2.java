// Stand-in for the mobile-ads SDK's logger: plain, lets the app's code run.
package logging;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import ads2.DebugLogger;

public final class Log2 {
    private static final String TAG = "Ads";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void logException(String message, Exception error) {
        Log.w(TAG, message, error);
    }

    public static void logRemoteException(String message, RemoteException error) {
        Log.w(TAG, message, error);
    }

    /** Reads the debug-logging setting again. */
    public static void refreshDebugLogging(Context context) {
        DebugLogger.isEnabled();
    }
}
