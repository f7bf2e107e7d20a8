// Stand-in for the mobile-ads SDK's tracker of banner events: plain, lets the app's code run.
package ads2;

public class EventTracker {
    public final Object delegate = new EventDispatcher();

    public void attach(Object target) {
    }
}
