// Stand-in for the mobile-ads SDK's runner of small tasks on the calling thread: plain, lets the app's code run.
package ads;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.Callable;

public final class TaskRunner {
    /** Runs the task now; a failure is logged and gives null. */
    public static <T> T run(Context context, Callable<T> task) {
        try {
            return task.call();
        } catch (Exception e) {
            Log.w("Ads", "Task failed", e);
            return null;
        }
    }
}
