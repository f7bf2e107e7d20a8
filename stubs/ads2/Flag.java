// Stand-in for the mobile-ads SDK's configuration flag with a value: plain, lets the app's code run.
package ads2;

public class Flag<T> {
    // Starts at the default; nothing here loads other values.
    public T value;

    public Flag(String key, T defaultValue) {
        this.value = defaultValue;
    }
}
