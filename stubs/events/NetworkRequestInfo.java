// Stand-in for the mobile-ads SDK's description of a network request: plain, lets the app's code run.
package events;

import java.util.Map;

public class NetworkRequestInfo {
    public final String url;
    public final String method;

    public NetworkRequestInfo(String url, String method, Map<String, String> headers, byte[] body) {
        this.url = url;
        this.method = method;
    }
}
