// Stand-in for the mobile-ads SDK's session of a banner ad: plain, lets the app's code run.
package ads2;

public class BannerSession {
    public EventTracker tracker;
}
