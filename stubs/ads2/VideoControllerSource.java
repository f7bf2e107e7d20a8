// Stand-in for the mobile-ads SDK's source of an ad's video controller: plain, lets the app's code run.
package ads2;

public interface VideoControllerSource {
    VideoController getVideoController();
}
