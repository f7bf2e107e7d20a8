package app.billing.sku;

import ads2.AdLoaderProvider;
import ads2.AdResponse;
import ads2.AdServerResponse;

import app.billing.purchase.PurchaseCallback;

/**
 * Stand-in for the Play billing client's consume-result runnable (run on the UI thread: hands the
 * result to PurchaseCallback.onConsume), also serving as the mobile-ads loader's callback task,
 * which is plain and does nothing.
 */
public class CallbackRunnable implements Runnable {
    private final PurchaseCallback callback;
    private final BillingResult result;
    private final String token;

    public CallbackRunnable(PurchaseCallback callback, BillingResult result, String token) {
        this.callback = callback;
        this.result = result;
        this.token = token;
    }

    /** A consume that failed with an exception: reported as a lost service connection (-1). */
    public CallbackRunnable(Exception error, PurchaseCallback callback, String token) {
        this(callback, new BillingResult(), token);
        result.responseCode = -1;
        result.debugMessage = "Service connection is disconnected. " + error;
    }

    public CallbackRunnable(AdLoaderProvider provider, AdServerResponse serverResponse, AdResponse adResponse) {
        this.callback = null;
        this.result = null;
        this.token = null;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onConsume(result, token);
        }
    }
}
