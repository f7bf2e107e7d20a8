// Stand-in for the mobile-ads SDK's task: plain, lets the app's code run.
package ads2;

public interface Task extends Runnable {
}
