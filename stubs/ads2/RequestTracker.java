// Stand-in for the mobile-ads SDK's tracker of ad requests: plain, lets the app's code run.
package ads2;

public class RequestTracker {
}
