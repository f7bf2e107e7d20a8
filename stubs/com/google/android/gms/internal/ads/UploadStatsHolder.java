// Stand-in for the mobile-ads SDK's obfuscated statistics-holder proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public final class UploadStatsHolder extends ProtoMessage {
    public UploadStats stats;

    public Builder toBuilder() {
        UploadStatsHolder copy = new UploadStatsHolder();
        copy.stats = stats;
        return new Builder(copy);
    }

    public static void setStats(UploadStatsHolder holder, UploadStats stats) {
        holder.stats = stats;
    }

    public static final class Builder extends ProtoMessage.Builder<UploadStatsHolder> {
        public Builder(UploadStatsHolder holder) {
            super(holder);
        }
    }
}
