// Stand-in for the mobile-ads SDK's defined configuration flag: plain, lets the app's code run.
package flags;

import ads2.Flag;

public class ConfigFlag<T> extends Flag<T> {
    public ConfigFlag(String key, T defaultValue) {
        super(key, defaultValue);
    }

    public static <T> ConfigFlag<T> define(String key, T defaultValue) {
        return new ConfigFlag<>(key, defaultValue);
    }
}
