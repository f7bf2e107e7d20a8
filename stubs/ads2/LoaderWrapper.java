// Stand-in for the mobile-ads SDK's wrapper around one ad loader: plain, lets the app's code run.
package ads2;

import com.google.android.gms.internal.ads.m1_2;

public class LoaderWrapper<T> {
    public RemoteLoader current;
    public final LoaderDelegate loader;

    public LoaderWrapper(m1_2 loader, Object settings) {
        this.loader = loader;
    }

    /** There is no ad server here: nothing is requested. */
    public void load(AdRequest request, int type) {
    }
}
