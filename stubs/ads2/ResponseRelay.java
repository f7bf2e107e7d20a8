// Stand-in for the mobile-ads SDK's relay of ad server responses: plain, lets the app's code run.
package ads2;

public class ResponseRelay {
    public final ResponseListener<ServerResponse> target;

    public ResponseRelay(ResponseListener<ServerResponse> target) {
        this.target = target;
    }
}
