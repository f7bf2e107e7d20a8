// Stand-in for the mobile-ads SDK's listener for a staged task's result: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.c2_2;

public interface TaskListener {
    void onResult(c2_2 stage, Object id, Throwable error);
}
