// Stand-in for the mobile-ads SDK's bundle of ad listeners: plain, lets the app's code run.
package ads2;

public class ListenerBundle {
    public final ListenerHolder holder = new ListenerHolder();

    public ListenerBundle(EventSource source) {
    }
}
