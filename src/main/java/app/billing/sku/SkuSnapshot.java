/*
 * Mutable holder of one SKU's load state and display details; BillingTask kind 3 reads its sku as
 * the SKU being replaced.
 */
package app.billing.sku;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class SkuSnapshot {
    /**
     * The id of the SKU this snapshot shows.
     */
    public String sku;
    public boolean isLoaded;
    public boolean isValid;
    public ArrayList<SkuDetails> skuDetails;
    public String currency;
    public int status = 0;
    public String title;
    public String description;
    public String price;
}
