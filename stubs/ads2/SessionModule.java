// Stand-in for the mobile-ads SDK's session module of the signals component: plain, lets the app's code run.
package ads2;

public final class SessionModule {
    public static final SessionModule instance = new SessionModule();
}
