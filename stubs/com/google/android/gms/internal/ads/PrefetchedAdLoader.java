// Stand-in for the mobile-ads SDK's obfuscated prefetched-ad loader: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import ads2.AdParams;
import ads2.AsyncResult;
import ads2.PrefetchLoader;

public class PrefetchedAdLoader {
    /** There is no ad renderer here: the result fails. */
    public AsyncResult load(PrefetchLoader loader, Object payload, AdParams params) {
        return new FailedResult<>(new UnsupportedOperationException("No ad renderer in this build"));
    }
}
