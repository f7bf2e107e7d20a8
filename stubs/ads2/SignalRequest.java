// Stand-in for the mobile-ads SDK's signal request: plain, lets the app's code run.
package ads2;

public class SignalRequest {
}
