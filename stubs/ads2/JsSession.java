// Stand-in for the mobile-ads SDK's JS engine session: plain, lets the app's code run.
package ads2;

import org.json.JSONObject;

public interface JsSession {
    AsyncResult invoke(String function, JSONObject args);
}
