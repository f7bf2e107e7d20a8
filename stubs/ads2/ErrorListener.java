// Stand-in for the mobile-ads SDK's listener for a failed network request: plain, lets the app's code run.
package ads2;

public interface ErrorListener {
}
