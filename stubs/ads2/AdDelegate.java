// Stand-in for the mobile-ads SDK's ad delegate: plain, lets the app's code run.
package ads2;

public interface AdDelegate {
}
