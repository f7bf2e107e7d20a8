// Stand-in for the mobile-ads SDK's response module of the signals component: plain, lets the app's code run.
package ads2;

public final class ResponseModule {
    public static final ResponseModule factory = new ResponseModule();
}
