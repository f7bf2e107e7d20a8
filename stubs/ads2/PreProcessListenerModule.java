// Stand-in for the mobile-ads SDK's module of the response-processing stage listener: plain, lets the app's code run.
package ads2;

public final class PreProcessListenerModule {
    public static final ValueProvider provider = new IndexedProvider(5);
}
