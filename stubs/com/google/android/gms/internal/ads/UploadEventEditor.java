// Stand-in for the mobile-ads SDK's obfuscated upload-event editor: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public interface UploadEventEditor {
    void edit(UploadEvent.Builder builder);
}
