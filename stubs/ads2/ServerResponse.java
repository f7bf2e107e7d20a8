// Stand-in for the mobile-ads SDK's ad server response: plain, lets the app's code run.
package ads2;

public class ServerResponse {
    public ResponseBody body;
    public String bodyText;
    public String signals;
}
