// Stand-in for the mobile-ads SDK's deferred action: plain, lets the app's code run.
package ads2;

public interface DeferredAction extends Runnable {
}
