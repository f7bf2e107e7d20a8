// Stand-in for the mobile-ads SDK's obfuscated statistics-holder proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public final class db extends l8_2 {
    public rb stats;

    public a_2 w() {
        db copy = new db();
        copy.stats = stats;
        return new a_2(copy);
    }

    public static void y(db holder, rb stats) {
        holder.stats = stats;
    }

    public static final class a_2 extends l8_2.a_2<db> {
        public a_2(db holder) {
            super(holder);
        }
    }
}
