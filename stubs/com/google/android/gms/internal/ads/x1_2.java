// Stand-in for the mobile-ads SDK's obfuscated error-code enum: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public enum x1_2 {
    INTERNAL_ERROR,
    INVALID_REQUEST
}
