// Stand-in for the mobile-ads SDK's ad load failure with its error code: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.x1_2;

public class AdLoadException extends Exception {
    public final x1_2 code;

    public AdLoadException(x1_2 code, String message) {
        super(message);
        this.code = code;
    }
}
