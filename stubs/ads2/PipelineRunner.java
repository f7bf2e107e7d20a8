// Stand-in for the mobile-ads SDK's runner of an ad request pipeline: plain, lets the app's code run.
package ads2;

public class PipelineRunner {
    public PipelineRunner(TaskPipeline pipeline, int kind) {
    }
}
