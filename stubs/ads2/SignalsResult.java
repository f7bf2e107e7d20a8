// Stand-in for the mobile-ads SDK's collected signals: plain, lets the app's code run.
package ads2;

public class SignalsResult {
}
