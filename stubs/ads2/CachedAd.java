package ads2;

import org.json.JSONObject;

/**
 * Stand-in for a mobile-ads SDK internal (a cached ad response): plain, lets the app's code run.
 */
public class CachedAd {
    public CachedAd(AdResource resource, JSONObject json) {
    }
}
