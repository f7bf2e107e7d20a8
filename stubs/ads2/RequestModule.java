// Stand-in for the mobile-ads SDK's request module of the signals component: plain, lets the app's code run.
package ads2;

public final class RequestModule {
    public static final RequestModule instance = new RequestModule();
}
