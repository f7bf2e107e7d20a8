// Stand-in for the mobile-ads SDK's media track format: plain, lets the app's code run.
package ads2;

public class TrackFormat {
}
