package ads2;

import org.json.JSONObject;

/**
 * Stand-in for a mobile-ads SDK internal (the parts of an ad request put together): plain, lets the app's code run.
 */
public class AdAssembly {
    public final AdRequestInfo requestInfo;
    public final JSONObject json;
    public final AdResource resource;

    public AdAssembly(AdRequestInfo requestInfo, JSONObject json, AdResource resource) {
        this.requestInfo = requestInfo;
        this.json = json;
        this.resource = resource;
    }
}
