package app.billing.sku;

/**
 * Stand-in for the Play billing client's ConsumeParams: the token of the purchase to consume. Plain.
 */
public class PurchaseRecord {
    public String purchaseToken;

    public PurchaseRecord(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
