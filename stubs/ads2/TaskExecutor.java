// Stand-in for the mobile-ads SDK's executor that hands back a future for each task: plain, lets the app's code run.
package ads2;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class TaskExecutor {
    public final Executor executor;

    public TaskExecutor(Executor executor) {
        this.executor = executor;
    }

    public <O> ResultHolder<O> submit(Callable<O> task) {
        ResultHolder<O> result = new ResultHolder<>();
        executor.execute(() -> {
            try {
                result.complete(task.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result;
    }
}
