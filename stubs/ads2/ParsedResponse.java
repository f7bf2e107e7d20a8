// Stand-in for the mobile-ads SDK's parsed network response: plain, lets the app's code run.
package ads2;

public class ParsedResponse {
    public final Object result;

    public ParsedResponse(Object result, CacheEntry cacheEntry) {
        this.result = result;
    }
}
