// Stand-in for the mobile-ads SDK's bus of ad error events: plain, lets the app's code run.
package ads2;

public interface EventBus {
    void publish(ErrorEvent event);
}
