// Stand-in for the mobile-ads SDK's staged task waiting for its result: plain, lets the app's code run.
package ads2;

import java.util.List;

public class PendingTask {
    public final TaskRunner runner;
    public final Object owner;
    public final String stage;
    public final List<?> dependencies;
    public final AsyncResult<?> result;

    public PendingTask(TaskRunner runner, Object owner, String stage, List<?> dependencies, AsyncResult<?> result) {
        this.runner = runner;
        this.owner = owner;
        this.stage = stage;
        this.dependencies = dependencies;
        this.result = result;
    }
}
