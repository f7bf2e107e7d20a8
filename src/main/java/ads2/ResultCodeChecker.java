/*
 * Accepts only the codes 0, 1, 2 and 1000, each of which maps to a CodeOutcome; every other code
 * maps to null and is rejected, so 3 returns false.
 */
package ads2;

import com.google.android.gms.internal.ads.CodeOutcome;

public final class ResultCodeChecker implements CodeVerifier {

    public static final CodeVerifier INSTANCE = new ResultCodeChecker();

    @Override
    public final boolean isKnownCode(int code) {
        CodeOutcome outcome;
        if (code == 0) {
            outcome = CodeOutcome.ENUM_FALSE;
        } else if (code != 1) {
            outcome = code != 2 ? (code != 1000 ? null : CodeOutcome.ENUM_UNKNOWN) : CodeOutcome.ENUM_FAILURE;
        } else {
            outcome = CodeOutcome.ENUM_TRUE;
        }
        return outcome != null;
    }
}
