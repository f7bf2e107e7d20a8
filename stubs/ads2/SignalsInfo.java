// Stand-in for the mobile-ads SDK's signals information: plain, lets the app's code run.
package ads2;

import android.content.pm.PackageInfo;

public class SignalsInfo {
    public final TimeSource timeSource;
    public final AdExecutor executor;
    public final String ms;
    public final PackageInfo packageInfo;

    public SignalsInfo(TimeSource timeSource, AdExecutor executor, String ms, PackageInfo packageInfo) {
        this.timeSource = timeSource;
        this.executor = executor;
        this.ms = ms;
        this.packageInfo = packageInfo;
    }
}
