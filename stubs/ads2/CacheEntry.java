// Stand-in for the mobile-ads SDK's cache entry of a network response: plain, lets the app's code run.
package ads2;

import java.util.Map;

public class CacheEntry {
    public CacheEntry(byte[] data, Map<String, String> headers) {
    }
}
