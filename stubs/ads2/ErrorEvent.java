// Stand-in for the mobile-ads SDK's ad error event: plain, lets the app's code run.
package ads2;

public class ErrorEvent {
    public ErrorEvent(AdError error, int type) {
    }
}
