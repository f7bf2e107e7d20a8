// Stand-in for the mobile-ads SDK's listener for the end of initialisation: plain, lets the app's
// code run.
package ads2;

import android.app.Activity;

public class InitializationListener {
    public InitializationListener(AdsSettingsManager manager, Activity activity) {
    }
}
