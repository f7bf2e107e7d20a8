// Stand-in for the measurement SDK's store of apps: plain, lets the app's code run.
package measurement;

import java.util.HashMap;
import java.util.Map;

public class MeasurementStore {
    public final Map<String, Object> apps = new HashMap<>();

    public Object loadApp(String appId) {
        return apps.get(appId);
    }
}
