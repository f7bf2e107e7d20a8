/*
 * Declares two calls that take the same server response, config and adapter holder: requestLoad
 * returns nothing, while loadAd yields an AdT and may also throw AdRenderException.
 */
package ads2;

public interface AdLoader<AdT, AdapterT, ListenerT extends AdListenerBase> {

    void requestLoad(ServerResponse response, AdConfig config, AdapterHolder<AdapterT, ListenerT> adapter) throws AdapterLoadException;

    AdT loadAd(ServerResponse response, AdConfig config, AdapterHolder<AdapterT, ListenerT> adapter) throws AdRenderException, AdapterLoadException;
}
