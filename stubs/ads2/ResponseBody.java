// Stand-in for the mobile-ads SDK's body of an ad server response: plain, lets the app's code run.
package ads2;

public class ResponseBody {
    public Object details;
}
