// Stand-in for the mobile-ads SDK's loader of open-measurement web views: plain, lets the app's code run.
package ads2;

import android.content.Context;

public class OmidViewLoader {
    public Context context;
    public Object signals;
    public Object versionInfo;
    public Object tracker;
    public Object listener;
}
