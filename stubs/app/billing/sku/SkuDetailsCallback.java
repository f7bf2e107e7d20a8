package app.billing.sku;

import java.util.List;

/**
 * Stand-in for the Play billing client's SkuDetailsResponseListener: receives the details a SKU
 * query found (a list of SkuDetails, or null on failure).
 */
public interface SkuDetailsCallback {
    void onSkuDetailsResponse(BillingResult billingResult, List skuDetails);
}
