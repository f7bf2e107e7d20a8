package ads2;

import com.google.android.gms.internal.ads.x1_2;

/**
 * Stand-in for a mobile-ads SDK internal (an ad load failure): plain, lets the app's code run.
 */
public class AdLoadException extends Exception {
    public final x1_2 reason;

    public AdLoadException(x1_2 reason, String message) {
        super(message);
        this.reason = reason;
    }
}
