package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import ads2.SignalCollector;
import ads2.SignalException;

/**
 * Stand-in for a mobile-ads SDK internal (the click and impression URL signal helper): plain, lets
 * the app's code run.
 */
public class n1_2 {
    /** Hosts whose URLs get signals. */
    public static String[] v = {"googleadservices.com", "doubleclick.net", "googlesyndication.com"};
    /** Path prefixes that get signals. */
    public static String[] w = {"/"};

    public Context b;
    public final Signals c = new Signals();
    public final Settings m = new Settings();

    public static class Settings {
        public int c;
    }

    public static class Signals {
        public SignalCollector b;

        /** Appends the view signals as "ms"; fails without a collector. */
        public Uri a(Uri uri, Context context, View view, Object extra) throws SignalException {
            if (b == null) {
                throw new SignalException("No signal collector.");
            }
            return p6(uri, "ms", b.getViewSignals(context, view, extra));
        }
    }

    public static boolean q6(Uri uri, String[] hosts, String[] paths) {
        String host = uri.getHost();
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (host == null) {
            return false;
        }
        for (String allowed : hosts) {
            if (host.equals(allowed) || host.endsWith("." + allowed)) {
                for (String prefix : paths) {
                    if (path.startsWith(prefix)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static Uri p6(Uri uri, String name, String value) {
        return uri.buildUpon().appendQueryParameter(name, value).build();
    }
}
