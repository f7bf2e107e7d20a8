// Stand-in for the mobile-ads SDK's ad server's result in an ad response: plain, lets the app's code run.
package ads2;

public class ServerResult {
    public Object rawJson;
}
