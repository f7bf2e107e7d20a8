// Stand-in for the mobile-ads SDK's obfuscated ad-url signal helper: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

import ads2.ClientVersion;
import ads2.SignalAppender;

public class n1_2 {
    // Hosts and paths of ad urls that take signals; none are known in this build.
    public static String[] v = {};
    public static String[] w = {};

    public Context b;
    public SignalAppender c;
    public ClientVersion m;

    /** True when the url's host ends with one of hosts and its path contains one of paths. */
    public static boolean q6(Uri uri, String[] hosts, String[] paths) {
        String host = uri.getHost();
        String path = uri.getPath();
        if (host == null || path == null) {
            return false;
        }
        for (String h : hosts) {
            if (host.endsWith(h)) {
                for (String p : paths) {
                    if (path.contains(p)) {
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
