// Stand-in for the mobile-ads SDK's listener that runs when the ad stream has loaded: plain, lets the app's code run.
package ads2;

public class StreamLoadListener implements Runnable {
    public StreamLoadListener(StreamLoader loader) {
    }

    // The stand-in's stream client holds no connection to release.
    @Override
    public void run() {
    }
}
