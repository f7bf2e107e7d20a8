package app.billing.sku;

import app.billing.purchase.PurchaseCallback;

/**
 * Stand-in for the Play billing client's acknowledge-result runnable: hands the service's code and
 * message to the task's PurchaseCallback.onAcknowledge on the UI thread.
 */
public class ResponseDelivery implements Runnable {
    private final BillingTask task;
    private final int responseCode;
    private final String debugMessage;

    public ResponseDelivery(BillingTask task, int responseCode, String debugMessage) {
        this.task = task;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public void run() {
        BillingResult result = new BillingResult();
        result.responseCode = responseCode;
        result.debugMessage = debugMessage;
        ((PurchaseCallback) task.extra).onAcknowledge(result);
    }
}
