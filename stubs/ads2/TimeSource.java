// Stand-in for the mobile-ads SDK's time source of the signals: plain, lets the app's code run.
package ads2;

public class TimeSource {
}
