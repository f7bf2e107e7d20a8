// Stand-in for the mobile-ads SDK's obfuscated failed-future holder: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import ads2.ResultHolder;

/** A result that has already failed. */
public class FailedResult<T> extends ResultHolder<T> {
    public FailedResult(Throwable error) {
        completeExceptionally(error);
    }
}
