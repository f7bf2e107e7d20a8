// Stand-in for the mobile-ads SDK's task of an ad loader: plain, lets the app's code run.
package ads2;

public class LoaderTask {
    public Object handler;
}
