// Stand-in for the mobile-ads SDK's client of the ad stream service: plain, lets the app's code run.
package ads2;

public interface StreamClient {
    void connect();
}
