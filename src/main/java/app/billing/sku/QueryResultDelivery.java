/*
 * Turns a finished SKU query into a callback. It copies the result's code and debug message into a
 * BillingResult and passes it, with the details list, to the task's callback cast to
 * BillingDataSource.
 */
package app.billing.sku;

import com.draralix.CameraLib.store.billing.BillingDataSource;

import java.util.List;

public final class QueryResultDelivery implements Runnable {
    public final SkuDetailsTask task;
    public final SkuQueryResult result;
    public QueryResultDelivery(SkuDetailsTask task, SkuQueryResult result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public final void run() {
        // A callback that is not a BillingDataSource fails with ClassCastException when run.
        SkuDetailsCallback callback = (SkuDetailsCallback) this.task.callback;
        int responseCode = this.result.responseCode;
        String debugMessage = (String) this.result.debugMessage;
        BillingResult billingResult = new BillingResult();
        billingResult.responseCode = responseCode;
        billingResult.debugMessage = debugMessage;
        List skuDetails = (List) this.result.skuDetails;
        ((BillingDataSource) callback).onSkuDetailsResponse(billingResult, skuDetails);
    }
}
