/*
 * Applies acknowledge and consume results for one SKU to a shared BillingDataSource. A zero
 * response code from acknowledge moves the SKU to purchased-and-acknowledged, while a zero code
 * from consume resets it to unpurchased. Each success then republishes the SKU through
 * purchaseUpdated.
 */
package app.billing.purchase;

import android.os.Handler;
import android.util.Log;

import app.billing.sku.BillingResult;

import com.draralix.CameraLib.store.billing.BillingDataSource;

/**
 * Handles the acknowledge and consume responses for a single SKU.
 */
public final class PurchaseCallback {
    public final BillingDataSource dataSource;
    public final String sku;
    public PurchaseCallback(BillingDataSource dataSource, String sku, int variant){
        this.dataSource = dataSource;
        this.sku = sku;
    }

    public void onAcknowledge(BillingResult billingResult) {
        Handler handler = BillingDataSource.handler;
        if (billingResult.responseCode == 0) {
            dataSource.setSkuState(sku, BillingDataSource.SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            dataSource.purchaseUpdated.setValue(sku);
        }
    }

    public void onConsume(BillingResult billingResult, String outToken) {
        // This is cleared before the response code is checked, so the SKU leaves
        // consumptionInProgress on failure as well as on success.
        dataSource.consumptionInProgress.remove(sku);
        if (billingResult.responseCode == 0) {
            Log.d("BillingDataSource", "Consumption successful. Delivering entitlement.");
            // purchaseConsumed is set while the SKU still holds its earlier state; purchaseUpdated
            // follows only after the reset.
            dataSource.purchaseConsumed.setValue(sku);
            // Reset the SKU state to unpurchased.
            dataSource.setSkuState(sku, BillingDataSource.SkuState.SKU_STATE_UNPURCHASED);
            dataSource.purchaseUpdated.setValue(sku);
        } else {
            Log.e("BillingDataSource", "Error while consuming: " + billingResult.debugMessage);
        }
        Log.d("BillingDataSource", "End consumption flow.");
    }
}
