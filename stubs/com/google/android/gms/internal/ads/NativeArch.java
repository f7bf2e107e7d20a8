// Stand-in for the mobile-ads SDK's obfuscated native-ABI enum: plain, lets the app's code run.
package com.google.android.gms.internal.ads;

public enum NativeArch {
    UNKNOWN,
    UNSUPPORTED,
    X86,
    ARM7,
    X86_64,
    ARM64
}
