// Stand-in for the mobile-ads SDK's network of the request queue: plain, lets the app's code run.
package ads2;

public class Network {
    public Network(ConnectionStack stack) {
    }
}
