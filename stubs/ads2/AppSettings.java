// Stand-in for the mobile-ads SDK's app settings: plain, lets the app's code run.
package ads2;

public class AppSettings {
}
