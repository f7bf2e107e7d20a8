// Stand-in for the mobile-ads SDK's switch map over the native-ABI enum (the code names it ee0): plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.da_2;

public final class ee0 {
    // Cases 1 to 4 of the switches over da_2: X86, ARM7, X86_64 and ARM64.
    public static final int[] $SwitchMap$com$google$android$gms$internal$ads$da_2 = new int[da_2.values().length];

    static {
        $SwitchMap$com$google$android$gms$internal$ads$da_2[da_2.X86.ordinal()] = 1;
        $SwitchMap$com$google$android$gms$internal$ads$da_2[da_2.ARM7.ordinal()] = 2;
        $SwitchMap$com$google$android$gms$internal$ads$da_2[da_2.X86_64.ordinal()] = 3;
        $SwitchMap$com$google$android$gms$internal$ads$da_2[da_2.ARM64.ordinal()] = 4;
    }
}
