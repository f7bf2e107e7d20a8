// Stand-in for the mobile-ads SDK's obfuscated ad-load future factory: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import ads2.AdLoadFuture;
import ads2.AdLoadRequest;

public interface AdLoadFutureFactory {
    AdLoadFuture create(AdLoadRequest request);
}
