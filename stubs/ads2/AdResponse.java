// Stand-in for the mobile-ads SDK's ad response: plain, lets the app's code run.
package ads2;

public class AdResponse {
    public ServerResult serverResult;
    public boolean isTestRequest;
}
