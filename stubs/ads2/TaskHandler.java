// Stand-in for the mobile-ads SDK's handler of the pipeline's responses: plain, lets the app's code run.
package ads2;

public class TaskHandler extends ResponseRelay {
    public TaskHandler(ResponseListener<ServerResponse> target) {
        super(target);
    }
}
