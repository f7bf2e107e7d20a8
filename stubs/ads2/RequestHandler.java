// Stand-in for the mobile-ads SDK's handler of loader requests: plain, lets the app's code run.
package ads2;

public interface RequestHandler {
    void handle(Request request);
}
