// Stand-in for the mobile-ads SDK's ad request parcel: plain, lets the app's code run.
package ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public class AdRequestParcel {
    public final Bundle extras;
    public final Object versionInfo;
    public final ApplicationInfo applicationInfo;
    public final PackageInfo packageInfo;
    public final String packageName;
    public final List<String> slotIds;
    public final Object signals;
    public final Object settings;
    public final String requestId;
    public final Object extra1;
    public final Object extra2;

    public AdRequestParcel(Bundle extras, Object versionInfo, ApplicationInfo applicationInfo,
                           PackageInfo packageInfo, String packageName, List<String> slotIds,
                           Object signals, Object settings, String requestId, Object extra1, Object extra2) {
        this.extras = extras;
        this.versionInfo = versionInfo;
        this.applicationInfo = applicationInfo;
        this.packageInfo = packageInfo;
        this.packageName = packageName;
        this.slotIds = slotIds;
        this.signals = signals;
        this.settings = settings;
        this.requestId = requestId;
        this.extra1 = extra1;
        this.extra2 = extra2;
    }
}
