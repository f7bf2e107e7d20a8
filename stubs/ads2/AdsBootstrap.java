// Stand-in for the mobile-ads SDK's start-up helper: plain, starting does nothing.
package ads2;

import android.content.Context;

public class AdsBootstrap {
    public static AdsBootstrap instance;

    public AdsBootstrap(int kind) {
    }

    public void start(Context context, Object options) {
    }
}
