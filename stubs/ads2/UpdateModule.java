// Stand-in for the mobile-ads SDK's update module of the signals component: plain, lets the app's code run.
package ads2;

public final class UpdateModule {
    public static final UpdateModule provider = new UpdateModule();
}
