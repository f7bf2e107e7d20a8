// Stand-in for the mobile-ads SDK's listener for one request stage (will, did and failed events): plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.RequestEvent;

public class StageListener {
    public final RequestEvent will;
    public final RequestEvent did;
    public final RequestEvent failed;

    public StageListener(RequestEvent will, RequestEvent did, RequestEvent failed) {
        this.will = will;
        this.did = did;
        this.failed = failed;
    }
}
