// Stand-in for the mobile-ads SDK's cache of context information: plain, lets the app's code run.
package ads2;

import android.content.Context;

import java.util.WeakHashMap;

public class ContextInfoCache {
    public final WeakHashMap<Context, CachedContextInfo> entries = new WeakHashMap<>();
}
