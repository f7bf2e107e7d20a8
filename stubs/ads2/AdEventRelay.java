// Stand-in for the mobile-ads SDK's relay of ad events: plain, lets the app's code run.
package ads2;

public interface AdEventRelay {
    void handleError(RequestError error);
}
