// Stand-in for the mobile-ads SDK's provider of a set gathered from single-value and collection providers: plain, lets the app's code run.
package ads2;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProviderSet<T> implements ValueProvider<Set<T>> {
    public final List<ValueProvider<T>> single;
    public final List<ValueProvider<Collection<T>>> collections;

    public ProviderSet(List<ValueProvider<T>> single, List<ValueProvider<Collection<T>>> collections, Object unused) {
        this.single = single;
        this.collections = collections;
    }

    @Override
    public Set<T> get() {
        Set<T> values = new LinkedHashSet<>();
        for (ValueProvider<T> provider : single) {
            values.add(provider.get());
        }
        for (ValueProvider<Collection<T>> provider : collections) {
            values.addAll(provider.get());
        }
        return values;
    }
}
