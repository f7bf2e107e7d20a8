// Stand-in for the mobile-ads SDK's obfuscated offline-signals proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import ads2.InvalidProtoException;

public final class OfflineSignals extends ProtoMessage {
    public static ProtoMessage.Builder<OfflineSignals> newBuilder() {
        return new ProtoMessage.Builder<>(new OfflineSignals());
    }

    /**
     * This and the other setters here have empty bodies, so a built OfflineSignals keeps none of
     * the values passed in, unlike a protobuf-lite message, whose setters store each field.
     */
    public static void setPackageName(OfflineSignals signals, String packageName) {
    }

    public static void setModel(OfflineSignals signals, String model) {
    }

    public static void setFailedRequests(OfflineSignals signals, int failedRequests) {
    }

    public static void setStoredSignals(OfflineSignals signals, ArrayList entries) {
    }

    public static void setTotalRequests(OfflineSignals signals, int totalRequests) {
    }

    public static void setTimestamp(OfflineSignals signals, long timestamp) {
    }

    public static void setLastSuccessfulRequestTime(OfflineSignals signals, long time) {
    }

    /** One stored signal: its outcome and time, stored as an outcome byte and an 8-byte time. */
    public static final class StoredSignal {
        public final TriState outcome;
        public final long time;

        StoredSignal(TriState outcome, long time) {
            this.outcome = outcome;
            this.time = time;
        }

        public static StoredSignal parseFrom(byte[] data) throws InvalidProtoException {
            if (data == null || data.length != 9 || data[0] < 0 || data[0] >= TriState.values().length) {
                throw new InvalidProtoException("Not a stored signal");
            }
            return new StoredSignal(TriState.values()[data[0]], java.nio.ByteBuffer.wrap(data, 1, 8).getLong());
        }

        public TriState getOutcome() {
            return outcome;
        }

        public long getTime() {
            return time;
        }
    }
}
