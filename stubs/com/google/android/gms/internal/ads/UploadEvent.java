// Stand-in for the mobile-ads SDK's obfuscated upload-event proto: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public final class UploadEvent extends ProtoMessage {
    public UploadStatsHolder statsHolder = new UploadStatsHolder();

    public static void setSignals(UploadEvent event, OfflineSignals signals) {
    }

    public UploadStatsHolder getStatsHolder() {
        return statsHolder;
    }

    public static final class Builder extends ProtoMessage.Builder<UploadEvent> {
        public Builder(UploadEvent event) {
            super(event);
        }

        public void setStatsHolder(UploadStatsHolder.Builder statsHolder) {
            message.statsHolder = (UploadStatsHolder) statsHolder.build();
        }
    }
}
