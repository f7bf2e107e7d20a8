// Stand-in for the mobile-ads SDK's obfuscated proto message base: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public abstract class ProtoMessage {
    /** Builder: message is the message being built. */
    public static class Builder<M extends ProtoMessage> {
        public M message;
        // Set once the message is built; the code then calls o() before changing it.
        public boolean c;

        public Builder(M message) {
            this.message = message;
        }

        // The stand-in's messages are plain objects that nothing else holds, so none is copied.
        public void o() {
        }

        public Object build() {
            c = true;
            return message;
        }
    }
}
