// Stand-in for the mobile-ads SDK's timer of a signal load: plain, lets the app's code run.
package ads2;

public class LoadTimer {
    public void start() {
    }
}
