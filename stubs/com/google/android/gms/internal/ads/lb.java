// Stand-in for the mobile-ads SDK's obfuscated offline-signals proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import ads2.InvalidProtoException;

public final class lb extends l8_2 {
    public static l8_2.a_2<lb> F() {
        return new l8_2.a_2<>(new lb());
    }

    public static void B(lb signals, String packageName) {
    }

    public static void E(lb signals, String model) {
    }

    public static void y(lb signals, int failedRequests) {
    }

    public static void A(lb signals, ArrayList entries) {
    }

    public static void C(lb signals, int totalRequests) {
    }

    public static void z(lb signals, long timestamp) {
    }

    public static void D(lb signals, long time) {
    }

    /** One stored signal: its outcome and time, stored as an outcome byte and an 8-byte time. */
    public static final class a_2 {
        public final TriState outcome;
        public final long time;

        a_2(TriState outcome, long time) {
            this.outcome = outcome;
            this.time = time;
        }

        public static a_2 L(byte[] data) throws InvalidProtoException {
            if (data == null || data.length != 9 || data[0] < 0 || data[0] >= TriState.values().length) {
                throw new InvalidProtoException("Not a stored signal");
            }
            return new a_2(TriState.values()[data[0]], java.nio.ByteBuffer.wrap(data, 1, 8).getLong());
        }

        public TriState M() {
            return outcome;
        }

        public long y() {
            return time;
        }
    }
}
