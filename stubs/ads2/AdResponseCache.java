package ads2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a mobile-ads SDK internal (the ad response cache): plain, lets the app's code run.
 */
public class AdResponseCache {
    public final Map<String, CachedAd> entries = new HashMap<>();
}
