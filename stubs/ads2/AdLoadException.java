// Stand-in for the mobile-ads SDK's ad load failure with its error code: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.ErrorCode;

public class AdLoadException extends Exception {
    public final ErrorCode code;

    public AdLoadException(ErrorCode code, String message) {
        super(message);
        this.code = code;
    }
}
