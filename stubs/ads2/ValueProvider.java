// Stand-in for the mobile-ads SDK's provider of a value: plain, lets the app's code run.
package ads2;

public interface ValueProvider<T> extends ProviderEntry {
    T get();
}
