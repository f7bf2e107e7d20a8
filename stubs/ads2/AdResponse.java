package ads2;

/**
 * Stand-in for a mobile-ads SDK internal (an ad response): plain, lets the app's code run.
 */
public class AdResponse {
    public boolean isTestRequest;
    public final ServerResult serverResult = new ServerResult();

    public static class ServerResult {
        public Object rawJson;
    }
}
