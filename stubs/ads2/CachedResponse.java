// Stand-in for the mobile-ads SDK's cached ad response: plain, lets the app's code run.
package ads2;

public class CachedResponse {
    public Object payload;
}
