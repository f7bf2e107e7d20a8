// Stand-in for the mobile-ads SDK's default network of the request queue: plain, lets the app's code run.
package ads2;

public class DefaultNetwork extends Network {
    public DefaultNetwork(ConnectionStack stack) {
        super(stack);
    }
}
