package ads2;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a mobile-ads SDK internal (the view-signal collector; it collects none here): plain, lets the app's code run.
 */
public class SignalCollector {
    public String getViewSignals(Context context, View view, Object extra) {
        return "";
    }
}
