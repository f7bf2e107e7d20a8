// Stand-in for the mobile-ads SDK's video ad renderer: plain, lets the app's code run.
package ads2;

public class VideoRenderer {
    public AdConfig adConfig;
}
