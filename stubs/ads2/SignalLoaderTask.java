// Stand-in for the mobile-ads SDK's task that runs when a signal load has finished: plain, lets the app's code run.
package ads2;

public class SignalLoaderTask implements Runnable {
    public SignalLoaderTask(SignalLoader loader, int kind) {
    }

    // The signal service that would take the result is not in this build.
    @Override
    public void run() {
    }
}
