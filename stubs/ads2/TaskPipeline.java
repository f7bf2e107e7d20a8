// Stand-in for the mobile-ads SDK's ad request pipeline: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.FailedResult;

public class TaskPipeline {
    public Object handler;

    /** There is no ad server here: the result fails. */
    public AsyncResult submit(AdRequest request, MultiTaskCallback callback, PipelineRunner runner,
                              RequestRunner onComplete) {
        return new FailedResult<>(new UnsupportedOperationException("No ad server in this build"));
    }
}
