// Stand-in for the mobile-ads SDK's task that reports a loaded banner: plain, lets the app's code run.
package ads2;

public class LoadedNotifier implements Runnable {
    public LoadedNotifier(Object target) {
    }

    // The SDK's banner listeners that would hear of it are not in this build.
    @Override
    public void run() {
    }
}
