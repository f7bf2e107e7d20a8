// Stand-in for the mobile-ads SDK's ad failure event: plain, lets the app's code run.
package ads2;

public class FailureEvent {
    public FailureEvent(RequestError error, int type) {
    }
}
