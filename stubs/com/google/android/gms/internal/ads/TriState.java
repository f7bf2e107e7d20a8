// Stand-in for the mobile-ads SDK's obfuscated tri-state enum: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public enum TriState {
    ENUM_UNKNOWN,
    ENUM_TRUE
}
