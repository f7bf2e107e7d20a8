// Stand-in for the mobile-ads SDK's receiver of banner events: plain, lets the app's code run.
package ads2;

public interface EventSink {
}
