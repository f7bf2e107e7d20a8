package app.billing.sku;

import android.util.Log;

import app.billing.purchase.PurchaseCallback;

/**
 * Stand-in for the Play billing client's failed-consume runnable: logs the code and hands the
 * result to PurchaseCallback.onConsume on the UI thread.
 */
public class FailureDelivery implements Runnable {
    private final int responseCode;
    private final PurchaseCallback callback;
    private final BillingResult result;
    private final String token;

    public FailureDelivery(int responseCode, PurchaseCallback callback, BillingResult result, String token) {
        this.responseCode = responseCode;
        this.callback = callback;
        this.result = result;
        this.token = token;
    }

    @Override
    public void run() {
        Log.w("BillingClient", "Error consuming purchase with token. Response code: " + responseCode);
        callback.onConsume(result, token);
    }
}
