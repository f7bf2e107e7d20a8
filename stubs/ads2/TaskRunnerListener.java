// Stand-in for the mobile-ads SDK's listener for the outcome of staged tasks: plain, lets the app's code run.
package ads2;

public interface TaskRunnerListener {
    void onTaskFailed(TaskHandle handle, Throwable error);

    void onTaskSucceeded(TaskHandle handle);
}
