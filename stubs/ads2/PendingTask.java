// Stand-in for the mobile-ads SDK's staged task waiting for its result: plain, lets the app's code run.
package ads2;

import java.util.List;

public class PendingTask {
    public final TaskRunner runner;

    public PendingTask(TaskRunner runner, Object owner, String stage, List<?> dependencies, AsyncResult<?> result) {
        this.runner = runner;
    }
}
