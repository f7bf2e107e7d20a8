// Stand-in for the mobile-ads SDK's factory of signals bindings: plain, lets the app's code run.
package ads2;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class SignalsFactory implements ValueProvider {
    public SignalsFactory(RequestModule module, FallbackModule fallback, ValueProvider<Context> context, int index) {
        this(index, module, fallback, context);
    }

    public SignalsFactory(ResponseModule module, FallbackModule fallback, ConfigValueProvider buildUrl, int index) {
        this(index, module, fallback, buildUrl);
    }

    public SignalsFactory(UpdateModule module, ValueProvider<ScheduledExecutorService> executor,
                          ValueProvider<Context> context, int index) {
        this(index, module, executor, context);
    }

    private SignalsFactory(int index, Object... dependencies) {
    }

    public static ValueProvider create(ValueProvider fallback, ValueProvider<ScheduledExecutorService> executor,
                                       ValueProvider signalSet) {
        return new SignalsFactory(0, fallback, executor, signalSet);
    }

    // No signals are collected in this build: the binding hands out nothing.
    @Override
    public Object get() {
        return null;
    }
}
