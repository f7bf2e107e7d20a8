// Stand-in for the mobile-ads SDK's runner of an ad request: plain, lets the app's code run.
package ads2;

public class RequestRunner {
    public RequestRunner(AdRequest request, int kind) {
    }
}
