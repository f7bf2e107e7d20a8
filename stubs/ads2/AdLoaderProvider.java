package ads2;

import app.billing.sku.CallbackRunnable;

import java.util.concurrent.Future;

/**
 * Stand-in for a mobile-ads SDK internal (the ad loader provider): plain, lets the app's code run.
 */
public class AdLoaderProvider {
    public Factory factory;

    public interface Factory {
        Loading create(AdRequestContext context, KeyedTask<CallbackRunnable> task);
    }

    public static class Loading {
        public Future<LoadedAd> future;
    }
}
