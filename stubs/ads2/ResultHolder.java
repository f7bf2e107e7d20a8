// Stand-in for the mobile-ads SDK's settable future of an ad step: plain, lets the app's code run.
package ads2;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class ResultHolder<T> extends CompletableFuture<T> implements AsyncResult<T> {
    // The SDK's callers add listeners through delegate; here the holder is its own delegate.
    public final ResultHolder<T> delegate = this;

    /** Runs the listener on the executor once the result is set or has failed. */
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
