// Stand-in for the mobile-ads SDK's reporter of SDK errors: plain, lets the app's code run.
package ads2;

import android.util.Log;

public class ErrorReporter {
    public static void report(int code, Throwable error, String where) {
        Log.w("Ads", where + " (code " + code + ")", error);
    }
}
