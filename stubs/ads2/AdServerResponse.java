package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (an ad server response): plain, lets the app's code run.
 */
public class AdServerResponse {
    public final Body body = new Body();

    public static class Body {
        /** An AdConfig. */
        public Object config;
    }
}
