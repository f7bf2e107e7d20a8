package ads2;

import com.google.android.gms.internal.ads.w0_2;

public final class ResultCodeChecker implements CodeVerifier {

    public static final CodeVerifier INSTANCE = new ResultCodeChecker();

    /**
     * Only 0, 1, 2 and 1000 count as known. Any other code maps to null and returns false.
     */
    @Override
    public final boolean isKnownCode(int code) {
        w0_2 w0;
        if (code == 0) {
            w0 = w0_2.ENUM_FALSE;
        } else if (code != 1) {
            w0 = code != 2 ? (code != 1000 ? null : w0_2.ENUM_UNKNOWN) : w0_2.ENUM_FAILURE;
        } else {
            w0 = w0_2.ENUM_TRUE;
        }
        return w0 != null;
    }
}
