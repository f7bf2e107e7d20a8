// Stand-in for the mobile-ads SDK's error-code enum: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public enum ErrorCode {
    INTERNAL_ERROR,
    INVALID_REQUEST
}
