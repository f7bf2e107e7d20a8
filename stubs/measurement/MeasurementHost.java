// Stand-in for the measurement SDK's host (consent, app instance ids, logger): plain, lets the app's code run.
package measurement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MeasurementHost {
    public final Map<String, AppInfo> apps = new HashMap<>();
    public final MeasurementLogger logger = new MeasurementLogger();

    public static void requireInitialized(MeasurementStore store) {
        if (store == null) {
            throw new IllegalStateException("Measurement store not initialized");
        }
    }

    /** Nothing stores a consent choice here, so the default (granted) applies. */
    public ConsentSettings getConsentSettings(String appId) {
        return ConsentSettings.parse(null);
    }

    public synchronized AppInfo loadAppInfo(AppMetadata metadata) {
        return apps.computeIfAbsent(metadata.appId, id -> new AppInfo(UUID.randomUUID().toString()));
    }

    public MeasurementLogger logger() {
        return logger;
    }
}
