// Stand-in for the mobile-ads SDK's loader request: plain, lets the app's code run.
package ads2;

public class Request {
}
