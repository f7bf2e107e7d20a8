// Stand-in for the mobile-ads SDK's handle of a staged task: plain, lets the app's code run.
package ads2;

public class TaskHandle {
    public Object type;
    public Object id;
}
