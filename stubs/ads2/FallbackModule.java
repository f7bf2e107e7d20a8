// Stand-in for the mobile-ads SDK's module that provides the fallback executor: plain, lets the app's code run.
package ads2;

public final class FallbackModule implements ValueProvider<AdExecutor> {
    public static final FallbackModule factory = new FallbackModule();

    @Override
    public AdExecutor get() {
        return AdExecutors.background;
    }
}
