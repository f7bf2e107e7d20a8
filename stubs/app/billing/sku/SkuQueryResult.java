package app.billing.sku;

import java.util.List;

/**
 * Stand-in for the Play billing client's SKU query result: code, message and the details found.
 */
public class SkuQueryResult {
    public final int responseCode;
    public final Object debugMessage;
    public final Object skuDetails;

    public SkuQueryResult(int responseCode, String debugMessage, List skuDetails) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
        this.skuDetails = skuDetails;
    }
}
