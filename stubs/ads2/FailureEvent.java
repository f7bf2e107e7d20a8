// Stand-in for the mobile-ads SDK's ad failure event: plain, lets the app's code run.
package ads2;

public class FailureEvent {
    public final RequestError error;
    public final int type;

    public FailureEvent(RequestError error, int type) {
        this.error = error;
        this.type = type;
    }
}
