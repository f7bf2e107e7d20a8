// Stand-in for the mobile-ads SDK's factory of ad web views: plain, lets the app's code run.
package ads2;

import android.content.Context;

public class WebViewFactory {
    /** There is no web view renderer in this build. */
    public static AdWebView create(Context context, ViewSpec spec, String name, boolean a, boolean b,
                                   Object signals, Object c, Object versionInfo, Object d, Object tracker,
                                   Object listener, Object e, boolean f, Object g, Object h) {
        throw new UnsupportedOperationException("No ad web view in this build");
    }
}
