// Stand-in for the mobile-ads SDK's refreshable owner of an ad view: plain, lets the app's code run.
package ads2;

public interface Refreshable {
    void refresh();
}
