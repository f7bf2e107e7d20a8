// Stand-in for the mobile-ads SDK's signal load failure with its error code: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.ErrorCode;

public class SignalLoadError extends Exception {
    public SignalLoadError(ErrorCode code) {
        super(code.name());
    }
}
