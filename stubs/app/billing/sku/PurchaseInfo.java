package app.billing.sku;

/**
 * Stand-in for the Play billing client's AcknowledgePurchaseParams: the token of the purchase to acknowledge. Plain.
 */
public class PurchaseInfo {
    public String purchaseToken;

    public PurchaseInfo(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
