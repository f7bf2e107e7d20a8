// Stand-in for the mobile-ads SDK's runner of staged tasks: plain, lets the app's code run.
package ads2;

public class TaskRunner {
    public static final String DEFAULT_STAGE = "default";

    public TaskRunnerListener listener;
}
