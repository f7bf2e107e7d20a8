// Stand-in for the mobile-ads SDK's forwarder of ad server responses: plain, lets the app's code run.
package ads2;

public class ResponseForwarder {
    public ResponseListener<ServerResponse> target;
}
