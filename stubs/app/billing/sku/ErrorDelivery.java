package app.billing.sku;

import app.billing.purchase.PurchaseCallback;

/**
 * Stand-in for the Play billing client's acknowledge-error runnable: reports the exception as a
 * lost service connection (-1) to the task's PurchaseCallback.onAcknowledge on the UI thread.
 */
public class ErrorDelivery implements Runnable {
    private final BillingTask task;
    private final Exception error;

    public ErrorDelivery(BillingTask task, Exception error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        BillingResult result = new BillingResult();
        result.responseCode = -1;
        result.debugMessage = "Service connection is disconnected. " + error;
        ((PurchaseCallback) task.extra).onAcknowledge(result);
    }
}
