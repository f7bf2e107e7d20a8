// Stand-in for the mobile-ads SDK's listener for one request stage (will, did and failed events): plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.pa;

public class StageListener {
    public final pa will;
    public final pa did;
    public final pa failed;

    public StageListener(pa will, pa did, pa failed) {
        this.will = will;
        this.did = did;
        this.failed = failed;
    }
}
