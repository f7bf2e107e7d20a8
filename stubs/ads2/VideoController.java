// Stand-in for the mobile-ads SDK's video controller of an ad: plain, lets the app's code run.
package ads2;

public class VideoController {
}
