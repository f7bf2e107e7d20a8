// Stand-in for the mobile-ads SDK's source of ad events: plain, lets the app's code run.
package ads2;

public interface EventSource {
}
