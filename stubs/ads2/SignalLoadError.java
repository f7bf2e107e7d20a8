// Stand-in for the mobile-ads SDK's signal load failure with its error code: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.x1_2;

public class SignalLoadError extends Exception {
    public SignalLoadError(x1_2 code) {
        super(code.name());
    }
}
