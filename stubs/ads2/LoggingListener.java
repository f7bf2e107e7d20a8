// Stand-in for the mobile-ads SDK's listener for logging events: plain, lets the app's code run.
package ads2;

public interface LoggingListener {
    void onEvent(LoggingEvent event);
}
