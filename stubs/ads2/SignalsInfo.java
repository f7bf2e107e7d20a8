// Stand-in for the mobile-ads SDK's signals information: plain, lets the app's code run.
package ads2;

import android.content.pm.PackageInfo;

public class SignalsInfo {
    public SignalsInfo(TimeSource timeSource, AdExecutor executor, String ms, PackageInfo packageInfo) {
    }
}
