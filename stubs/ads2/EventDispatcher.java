// Stand-in for the mobile-ads SDK's dispatcher of banner events: plain, lets the app's code run.
package ads2;

public class EventDispatcher {
    public EventSink sink;
}
