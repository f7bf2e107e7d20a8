// Stand-in for the mobile-ads SDK's cached context information with its time stamp: plain, lets the app's code run.
package ads2;

import services.ServiceRegistry;

public class CachedContextInfo {
    public final ContextInfo info;
    public final long timestamp;

    public CachedContextInfo(ContextInfo info) {
        this.info = info;
        this.timestamp = ServiceRegistry.instance.clock.currentTimeMillis();
    }
}
