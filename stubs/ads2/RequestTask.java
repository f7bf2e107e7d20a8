// Stand-in for the mobile-ads SDK's ad request task: plain, lets the app's code run.
package ads2;

public class RequestTask {
    public TaskPipeline pipeline;
}
