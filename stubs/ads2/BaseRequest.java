// Stand-in for the mobile-ads SDK's network request of the SDK's request queue: plain, lets the app's code run.
package ads2;

import java.util.Collections;
import java.util.Map;

public abstract class BaseRequest {
    public final int method;
    public final String url;
    public final ErrorListener errorListener;

    public BaseRequest(int method, String url, ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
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
