// Stand-in for the mobile-ads SDK's factory of module bindings of the signals component: plain, lets the app's code run.
package ads2;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class ModuleFactory implements ValueProvider {
    public ModuleFactory(SessionModule module, ValueProvider<Context> context,
                         ValueProvider<ScheduledExecutorService> executor, FallbackModule fallback, int index) {
    }

    public ModuleFactory(ValueProvider<String> adUnit, ValueProvider<Context> context, FallbackModule fallback,
                         ProviderMap stageListeners, int index) {
    }

    // No signals are collected in this build: the binding hands out nothing.
    @Override
    public Object get() {
        return null;
    }
}
