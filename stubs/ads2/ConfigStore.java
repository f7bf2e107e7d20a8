// Stand-in for the mobile-ads SDK's store of ad configuration: plain, lets the app's code run.
package ads2;

public class ConfigStore {
}
