// Stand-in for the mobile-ads SDK's network request of the SDK's request queue: plain, lets the app's code run.
package ads2;

import java.util.Collections;
import java.util.Map;

public abstract class BaseRequest {
    public BaseRequest(int method, String url, ErrorListener errorListener) {
    }

    public byte[] getBody() {
        return null;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public abstract ParsedResponse parseNetworkResponse(RawResponse response);

    public abstract void deliverResponse(Object response);
}
