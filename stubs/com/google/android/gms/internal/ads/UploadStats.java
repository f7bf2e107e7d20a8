// Stand-in for the mobile-ads SDK's obfuscated offline-statistics proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public final class UploadStats extends ProtoMessage {
    public static ProtoMessage.Builder<UploadStats> newBuilder() {
        return new ProtoMessage.Builder<>(new UploadStats());
    }

    public static void setFirst(UploadStats stats, int value) {
    }

    public static void setSecond(UploadStats stats, int value) {
    }

    public static void setMode(UploadStats stats, int value) {
    }
}
