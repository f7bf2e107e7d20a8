// Stand-in for the mobile-ads SDK's module of the network-request stage listener: plain, lets the app's code run.
package ads2;

public final class HttpListenerModule {
    public static final ValueProvider provider = new ServiceFactory(5);
}
