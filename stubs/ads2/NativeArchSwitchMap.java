// Stand-in for the mobile-ads SDK's switch map over the native-ABI enum: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.NativeArch;

public final class NativeArchSwitchMap {
    // Cases 1 to 4 of the switches over NativeArch: X86, ARM7, X86_64 and ARM64.
    public static final int[] CASES = new int[NativeArch.values().length];

    static {
        CASES[NativeArch.X86.ordinal()] = 1;
        CASES[NativeArch.ARM7.ordinal()] = 2;
        CASES[NativeArch.X86_64.ordinal()] = 3;
        CASES[NativeArch.ARM64.ordinal()] = 4;
    }
}
