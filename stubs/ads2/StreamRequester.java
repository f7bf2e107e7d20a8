// Stand-in for the mobile-ads SDK's requester of the ad stream: plain, lets the app's code run.
package ads2;

public class StreamRequester {
    public StreamLoader loader;
}
