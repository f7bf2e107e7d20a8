package app.billing.sku;

/**
 * Stand-in for one SKU of the Play billing client's SkuDetailsParams. Plain.
 */
public class SkuEntry {
    public String skuId;

    public SkuEntry(String skuId) {
        this.skuId = skuId;
    }
}
