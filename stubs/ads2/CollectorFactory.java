// Stand-in for the mobile-ads SDK's factory of signal collectors: plain, lets the app's code run.
package ads2;

import java.util.Set;

public class CollectorFactory implements ValueProvider {
    public CollectorFactory(FallbackModule fallback, int index) {
    }

    public static ValueProvider create(ValueProvider<Set<ListenerEntry<SignalsObserver>>> sources) {
        return new CollectorFactory(sources);
    }

    private CollectorFactory(ValueProvider<Set<ListenerEntry<SignalsObserver>>> sources) {
    }

    // No signals are collected in this build: the binding hands out nothing.
    @Override
    public Object get() {
        return null;
    }
}
