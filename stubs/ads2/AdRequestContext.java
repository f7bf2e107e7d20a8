package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (an ad request's context): plain, lets the app's code run.
 */
public class AdRequestContext {
    public AdRequestContext(AdServerResponse serverResponse, AdResponse adResponse, Object extra) {
    }
}
