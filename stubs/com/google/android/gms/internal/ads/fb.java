// Stand-in for the mobile-ads SDK's obfuscated upload-event proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public final class fb extends l8_2 {
    public db stats = new db();

    public static void D(fb event, lb signals) {
    }

    public db H() {
        return stats;
    }

    public static final class a_2 extends l8_2.a_2<fb> {
        public a_2(fb event) {
            super(event);
        }

        public void q(db.a_2 stats) {
            b.stats = (db) stats.k();
        }
    }
}
