// Stand-in for the mobile-ads SDK's logging event: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.AdLoggingEvent;

public class LoggingEvent {
    public LoggingEvent(AdLoggingEvent event, int type) {
    }
}
