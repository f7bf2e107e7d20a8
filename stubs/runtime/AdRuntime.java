package runtime;

import android.content.Context;
import android.content.res.Resources;

import ads.AdUtils;

/**
 * Stand-in for a mobile-ads SDK internal (its process-wide runtime): plain, lets the app's code
 * run. It has no context until one is set, so it gives no Resources.
 */
public class AdRuntime {
    public static final AdRuntime INSTANCE = new AdRuntime();

    public final AdUtils utils = new AdUtils();
    public final ResourceSource resources = new ResourceSource();

    public static class ResourceSource {
        public Context context;

        public Resources getResources() {
            return context != null ? context.getResources() : null;
        }
    }
}
