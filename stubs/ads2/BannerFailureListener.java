// Stand-in for the mobile-ads SDK's listener for a failed banner ad: plain, lets the app's code run.
package ads2;

public interface BannerFailureListener {
    void onAdFailed(FailureEvent event);
}
