// Stand-in for the mobile-ads SDK's builder of context information: plain, lets the app's code run.
package ads2;

import android.content.Context;

public class ContextInfoBuilder {
    public final Context context;
    public final ContextInfo base;

    public ContextInfoBuilder(Context context) {
        this(context, null);
    }

    public ContextInfoBuilder(Context context, ContextInfo base) {
        this.context = context;
        this.base = base;
    }

    public ContextInfo build() {
        return base != null ? new ContextInfo(base.packageName) : new ContextInfo(context.getPackageName());
    }
}
