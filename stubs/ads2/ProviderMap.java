// Stand-in for the mobile-ads SDK's provider of a map of provided values: plain, lets the app's code run.
package ads2;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProviderMap<K, V> implements ValueProvider<Map<K, V>> {
    public final Map<K, ValueProvider<V>> providers;

    public ProviderMap(Map<K, ValueProvider<V>> providers) {
        this.providers = providers;
    }

    public static MapBuilder builder(int size) {
        return new MapBuilder(size);
    }

    @Override
    public Map<K, V> get() {
        Map<K, V> values = new LinkedHashMap<>();
        for (Map.Entry<K, ValueProvider<V>> entry : providers.entrySet()) {
            values.put(entry.getKey(), entry.getValue().get());
        }
        return values;
    }
}
