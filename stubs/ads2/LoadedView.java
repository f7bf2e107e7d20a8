// Stand-in for the mobile-ads SDK's loaded ad view: plain, lets the app's code run.
package ads2;

public interface LoadedView {
    void display();
}
