// Stand-in for the mobile-ads SDK's obfuscated proto message base: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public abstract class l8_2 {
    /** Builder: b is the message being built. */
    public static class a_2<M extends l8_2> {
        public M b;
        // Set once the message is built; the code then calls o() before changing it.
        public boolean c;

        public a_2(M message) {
            this.b = message;
        }

        // The stand-in's messages are plain objects that nothing else holds, so none is copied.
        public void o() {
        }

        public Object k() {
            c = true;
            return b;
        }
    }
}
