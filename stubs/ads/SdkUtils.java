// Stand-in for the mobile-ads SDK's SDK utilities (request ids, GMSG uri parameters): plain, lets the app's code run.
package ads;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SdkUtils {
    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** The uri's query parameters, by name. */
    public static Map<String, String> fromUri(Uri uri) {
        Map<String, String> params = new HashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
