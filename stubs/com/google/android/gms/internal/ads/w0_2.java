// Stand-in for the mobile-ads SDK's obfuscated tri-state enum: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public enum w0_2 {
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_FAILURE,
    ENUM_UNKNOWN
}
