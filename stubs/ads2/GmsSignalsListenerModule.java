// Stand-in for the mobile-ads SDK's module of the signals-update stage listener: plain, lets the app's code run.
package ads2;

public final class GmsSignalsListenerModule {
    public static final ValueProvider provider = new IndexedProvider(4);
}
