// Stand-in for the mobile-ads SDK's ad loader's state: plain, lets the app's code run.
package ads2;

public interface LoaderDelegate {
    boolean isLoading();
}
