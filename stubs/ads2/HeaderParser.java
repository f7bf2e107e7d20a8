// Stand-in for the mobile-ads SDK's parser of HTTP cache headers: plain, lets the app's code run.
package ads2;

public final class HeaderParser {
    public static CacheEntry parseCacheEntry(RawResponse response) {
        return new CacheEntry(response.data, response.headers);
    }
}
