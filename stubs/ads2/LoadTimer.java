// Stand-in for the mobile-ads SDK's timer of a signal load: plain, lets the app's code run.
package ads2;

import android.os.SystemClock;

public class LoadTimer {
    public long startedAt;

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
    }
}
