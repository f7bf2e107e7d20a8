// Stand-in for the mobile-ads SDK's configuration of an ad unit: plain, lets the app's code run.
package ads2;

public class AdUnitConfig {
    public Object settings;
}
