// Stand-in for the mobile-ads SDK's obfuscated failed-future holder: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import ads2.ResultHolder;

public final class j3_2 {
    /** A result that has already failed. */
    public static class a_2<T> extends ResultHolder<T> {
        public a_2(Throwable error) {
            completeExceptionally(error);
        }
    }
}
