// Stand-in for the mobile-ads SDK's wrapper around one ad loader: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.AdUnitLoader;

public class LoaderWrapper<T> {
    public RemoteLoader current;
    public final LoaderDelegate loader;

    public LoaderWrapper(AdUnitLoader loader, Object settings) {
        this.loader = loader;
    }

    /** There is no ad server here: nothing is requested. */
    public void load(AdRequest request, int type) {
    }
}
