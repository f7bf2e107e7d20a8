// Stand-in for the mobile-ads SDK's obfuscated offline-signal upload: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

import android.content.Context;

import ads2.OfflineSignalUploader;
import ads2.OfflineStats;

public class OfflineSignalUpload {
    public OfflineSignalUploader uploader;
    public Context context;
    public OfflineStats stats;
}
