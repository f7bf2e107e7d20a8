// Stand-in for the mobile-ads SDK's information of a loaded ad: plain, lets the app's code run.
package ads2;

public class AdInfo {
    public Object first;
    public Object second;
    public Object third;
}
