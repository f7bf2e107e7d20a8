// Stand-in for the mobile-ads SDK's response code and time of an ad response: plain, lets the app's code run.
package ads2;

public class ResponseDetails {
    public int code;
    public long time;
}
