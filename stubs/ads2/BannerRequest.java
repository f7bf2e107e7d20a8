// Stand-in for the mobile-ads SDK's request of a banner ad: plain, lets the app's code run.
package ads2;

public interface BannerRequest {
    ResponseBody response();
}
