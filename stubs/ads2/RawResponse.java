// Stand-in for the mobile-ads SDK's raw network response (body and headers): plain, lets the app's code run.
package ads2;

import java.util.Map;

public class RawResponse {
    public final byte[] data;
    public final Map<String, String> headers;

    public RawResponse(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
