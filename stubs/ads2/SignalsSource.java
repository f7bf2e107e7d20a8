// Stand-in for the mobile-ads SDK's source of signals: plain, lets the app's code run.
package ads2;

public class SignalsSource {
}
