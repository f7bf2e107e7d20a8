// Stand-in for the mobile-ads SDK's factory of signals requests: plain, lets the app's code run.
package ads2;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class RequestFactory implements ValueProvider {
    public RequestFactory(SessionModule module, ConfigValueProvider version, ValueProvider<Context> context,
                          ValueProvider<Object> clientInfo, ValueProvider<ScheduledExecutorService> executor,
                          FallbackModule fallback, int index) {
    }

    // No signals are collected in this build: the binding hands out nothing.
    @Override
    public Object get() {
        return null;
    }
}
