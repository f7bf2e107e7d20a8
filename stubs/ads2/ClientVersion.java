// Stand-in for the mobile-ads SDK's client version of a banner loader: plain, lets the app's code run.
package ads2;

public class ClientVersion {
    public int c;
}
