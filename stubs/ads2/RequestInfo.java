// Stand-in for the mobile-ads SDK's request information of the signals configuration: plain, lets the app's code run.
package ads2;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;

public class RequestInfo {
    public List<String> entries;
    public Bundle extras;
    public PackageInfo packageInfo;
}
