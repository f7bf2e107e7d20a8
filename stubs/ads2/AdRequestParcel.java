// Stand-in for the mobile-ads SDK's ad request parcel: plain, lets the app's code run.
package ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public class AdRequestParcel {
    public AdRequestParcel(Bundle extras, Object versionInfo, ApplicationInfo applicationInfo,
                           PackageInfo packageInfo, String packageName, List<String> slotIds,
                           Object signals, Object settings, String requestId, Object extra1, Object extra2) {
    }
}
