// Stand-in for the mobile-ads SDK's source of an ad request's parameters: plain, lets the app's code run.
package ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.List;
import java.util.concurrent.Future;

public class RequestParamsSource {
    public Object versionInfo;
    public ApplicationInfo applicationInfo;
    public PackageInfo packageInfo;
    public String packageName;
    public List<String> slotIds;
    public String requestId;
    public ValueProvider<Future<?>> signalsProvider;
    public SettingsSnapshotSource settingsProvider;
}
