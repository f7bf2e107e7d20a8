// Stand-in for the mobile-ads SDK's runner of an ad request pipeline: plain, lets the app's code run.
package ads2;

public class PipelineRunner {
    public final TaskPipeline pipeline;
    public final int kind;

    public PipelineRunner(TaskPipeline pipeline, int kind) {
        this.pipeline = pipeline;
        this.kind = kind;
    }
}
