// Stand-in for the mobile-ads SDK's obfuscated offline-statistics proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public final class rb extends l8_2 {
    public static l8_2.a_2<rb> B() {
        return new l8_2.a_2<>(new rb());
    }

    public static void y(rb stats, int value) {
    }

    public static void z(rb stats, int value) {
    }

    public static void A(rb stats, int value) {
    }
}
