/*
 * Forwards the ad loader calls declared by RemoteAdLoader to a LoaderWrapper that the constructor
 * builds around an AdUnitLoader. Load requests pass straight to the wrapper. Both string getters
 * lock this object and then the wrapper, and read the name from the wrapper's current remote
 * loader. They return null when no current loader exists or the remote call throws.
 */
package ads2;

import android.content.Context;
import android.os.RemoteException;

import logging.Log2;

public final class AdRequestBridge extends RemoteAdLoader {

    public final LoaderWrapper adapter;

    public AdRequestBridge(Context context, AdsComponent component, AdUnitConfig config, EventSource source, AdListener listener) {
        // The listener is put into the bundle's holder before the loader is built, so the loader
        // is constructed with a bundle that already carries it.
        ListenerBundle bundle = new ListenerBundle(source);
        ((ListenerHolder) bundle.holder).listener.set(listener);
        com.google.android.gms.internal.ads.AdUnitLoader loader = new com.google.android.gms.internal.ads.AdUnitLoader(component, context, bundle,
                config);
        this.adapter = new LoaderWrapper<>(loader, config.settings);
    }

    @Override
    public final synchronized String getRemoteString() {
        LoaderWrapper wrapper = this.adapter;
        String s;
        synchronized (wrapper) {
            s = null;
            try {
                // A null current loader leaves s as null, and a RemoteException is logged and also
                // yields null.
                if ((RemoteLoader) wrapper.current != null) {
                    s = ((RemoteLoader) wrapper.current).fetchName();
                }
            } catch (RemoteException e) {
                Log2.logRemoteException("#007 Could not call remote method.", e);
            }
        }
        return s;
    }

    @Override
    public final synchronized boolean isReady() {
        LoaderWrapper wrapper = this.adapter;
        boolean ready;
        synchronized (wrapper) {
            // Readiness is the delegate's isLoading result, read while holding the wrapper's lock.
            ready = ((LoaderDelegate) wrapper.loader).isLoading();
        }
        return ready;
    }

    @Override
    public final synchronized void loadAdWithType(AdRequest request, int i) {
        this.adapter.load(request, i);
    }

    @Override
    public final void loadAd(AdRequest request) {
        // Loads with type 1 through the same wrapper path as loadAdWithType(request, 1), without
        // taking this object's monitor.
        this.adapter.load(request, 1);
    }

    @Override
    public final synchronized String fetchRemoteString() {
        LoaderWrapper wrapper = this.adapter;
        String s;
        synchronized (wrapper) {
            s = null;
            try {
                if ((RemoteLoader) wrapper.current != null) {
                    s = ((RemoteLoader) wrapper.current).fetchName();
                }
            } catch (RemoteException e) {
                Log2.logRemoteException("#007 Could not call remote method.", e);
            }
        }
        return s;
    }
}
