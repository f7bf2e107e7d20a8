// Stand-in for the mobile-ads SDK's serializer of JS call arguments: plain, lets the app's code run.
package ads2;

import org.json.JSONException;

public interface ArgsSerializer {
    Object serialize(Object args) throws JSONException;
}
