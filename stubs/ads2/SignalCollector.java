// Stand-in for the mobile-ads SDK's collector of ad signals: plain, lets the app's code run.
package ads2;

import android.content.Context;
import android.view.View;

public interface SignalCollector {
    Object collect(Context context);

    String getViewSignals(Context context, View view, Object extra);
}
