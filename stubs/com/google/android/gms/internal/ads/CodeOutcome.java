// Stand-in for the mobile-ads SDK's outcome of a result code: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public enum CodeOutcome {
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_FAILURE,
    ENUM_UNKNOWN
}
