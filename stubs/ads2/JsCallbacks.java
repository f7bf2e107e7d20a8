// Stand-in for the mobile-ads SDK's registry of JS calls waiting for a reply: plain, lets the app's code run.
package ads2;

import java.util.HashMap;
import java.util.Map;

public class JsCallbacks {
    public static final JsCallbacks pending = new JsCallbacks();

    public final Map<String, PendingCallback> callbacks = new HashMap<>();

    public synchronized void register(String id, PendingCallback callback) {
        callbacks.put(id, callback);
    }
}
