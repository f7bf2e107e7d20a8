// Stand-in for the mobile-ads SDK's banner configuration: plain, lets the app's code run.
package ads2;

public class BannerConfig {
    public Object errorContext;
}
