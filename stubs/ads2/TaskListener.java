// Stand-in for the mobile-ads SDK's listener for a staged task's result: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.RequestStage;

public interface TaskListener {
    void onResult(RequestStage stage, Object id, Throwable error);
}
