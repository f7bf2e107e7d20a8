// Stand-in for the mobile-ads SDK's task that logs events: plain, lets the app's code run.
package ads2;

public class EventLogTask {
    public Object logger;
}
