// Stand-in for the mobile-ads SDK's receiver of JS messages: plain, lets the app's code run.
package ads2;

import org.json.JSONObject;

public interface MessageTarget {
    void postMessage(String name, JSONObject message);
}
