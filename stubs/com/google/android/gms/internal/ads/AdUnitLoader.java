// Stand-in for the mobile-ads SDK's obfuscated ad loader: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import android.content.Context;
import ads2.AdUnitConfig;
import ads2.AdsComponent;
import ads2.ListenerBundle;
import ads2.LoaderDelegate;

public class AdUnitLoader implements LoaderDelegate {
    public AdUnitLoader(AdsComponent component, Context context, ListenerBundle listeners, AdUnitConfig config) {
    }

    /** There is no ad server here, so no load is ever in flight. */
    @Override
    public boolean isLoading() {
        return false;
    }
}
