// Stand-in for the mobile-ads SDK's host of an ad loader: plain, lets the app's code run.
package ads2;

public class LoaderHost {
    public RequestHandler handler;
}
