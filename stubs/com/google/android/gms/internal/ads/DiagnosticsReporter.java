// Stand-in for the mobile-ads SDK's obfuscated diagnostics reporter: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import android.util.Log;

public class DiagnosticsReporter {
    public void reportError(int code, long value, Throwable error) {
        Log.w("Ads", "Event " + code + " (" + value + ")", error);
    }

    public void reportEvent(int code, String message) {
        Log.w("Ads", "Event " + code + ": " + message);
    }
}
