// Stand-in for the mobile-ads SDK's lazy provider: plain, lets the app's code run.
package ads2;

public interface LazyProvider {
    Object get();
}
