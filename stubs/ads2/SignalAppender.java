// Stand-in for the mobile-ads SDK's appender of click signals to ad urls: plain, lets the app's code run.
package ads2;

import android.content.Context;
import android.net.Uri;
import android.view.View;

public class SignalAppender {
    public SignalCollector b;

    /** Adds the view's signals to the url as "ms". */
    public Uri a(Uri uri, Context context, View view, Object extra) throws SignalException {
        if (b == null) {
            throw new SignalException("No signal collector");
        }
        return uri.buildUpon().appendQueryParameter("ms", b.getViewSignals(context, view, extra)).build();
    }
}
