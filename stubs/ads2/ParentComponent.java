// Stand-in for the mobile-ads SDK's parent dependency component of the signals component: plain, lets the app's code run.
package ads2;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public class ParentComponent {
    public ValueProvider<Context> contextProvider;
    public ValueProvider<ScheduledExecutorService> scheduledExecutorProvider;
    public ValueProvider<Object> clientInfoProvider;
    public ValueProvider<Object> deviceInfoProvider;
}
