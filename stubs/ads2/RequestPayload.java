// Stand-in for the mobile-ads SDK's request payload: plain, lets the app's code run.
package ads2;

public class RequestPayload {
}
