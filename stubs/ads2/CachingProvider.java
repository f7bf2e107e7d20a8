// Stand-in for the mobile-ads SDK's provider that keeps the first value it gets: plain, lets the app's code run.
package ads2;

public class CachingProvider<T> implements ValueProvider<T> {
    public final ValueProvider<T> source;
    private boolean cached;
    private T value;

    public CachingProvider(ValueProvider<T> source) {
        this.source = source;
    }

    @Override
    public synchronized T get() {
        if (!cached) {
            value = source.get();
            cached = true;
        }
        return value;
    }
}
