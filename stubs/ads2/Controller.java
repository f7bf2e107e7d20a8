// Stand-in for the mobile-ads SDK's controller of an ad view: plain, lets the app's code run.
package ads2;

public interface Controller {
    void update();

    Refreshable getOwner();
}
