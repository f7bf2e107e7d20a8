package ads2;

import org.json.JSONObject;

/**
 * Stand-in for a mobile-ads SDK internal (the parts of an ad request put together): plain, lets the app's code run.
 */
public class AdAssembly {
    public AdAssembly(AdRequestInfo requestInfo, JSONObject json, AdResource resource) {
    }
}
