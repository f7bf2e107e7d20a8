// Stand-in for the mobile-ads SDK's releasable resource: plain, lets the app's code run.
package ads2;

public interface Releasable {
    void release();
}
