// Stand-in for the mobile-ads SDK's obfuscated request-stage enum: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public enum RequestStage {
    GMS_SIGNALS,
    BUILD_URL,
    HTTP,
    PRE_PROCESS
}
