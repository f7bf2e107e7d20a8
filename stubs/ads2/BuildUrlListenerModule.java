// Stand-in for the mobile-ads SDK's module of the build-url stage listener: plain, lets the app's code run.
package ads2;

public final class BuildUrlListenerModule {
    // The build-url stage reports no events here.
    public static final ValueProvider provider = () -> null;
}
