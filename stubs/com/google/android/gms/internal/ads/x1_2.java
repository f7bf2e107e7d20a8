package com.google.android.gms.internal.ads;

/**
 * Stand-in for a mobile-ads SDK internal (its ad load error reasons): plain, lets the app's code
 * run.
 */
public enum x1_2 {
    INTERNAL_ERROR,
    INVALID_REQUEST
}
