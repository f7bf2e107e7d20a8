// Stand-in for the mobile-ads SDK's factory of signal sources: plain, lets the app's code run.
package ads2;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class SourceFactory implements ValueProvider {
    public SourceFactory(InfoModule module, ValueProvider<Context> context, ConfigValueProvider config,
                         FallbackModule fallback, int index) {
    }

    public SourceFactory(ValueProvider<Object> deviceInfo, ValueProvider<ScheduledExecutorService> executor,
                         ConfigValueProvider enabled, ConfigValueProvider applicationInfo, int index) {
    }

    // No signals are collected in this build: the binding hands out nothing.
    @Override
    public Object get() {
        return null;
    }
}
