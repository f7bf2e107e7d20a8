/*
 * Plain holder pairing a SKU type with the SKU ids to query.
 */
package app.billing.sku;

import java.util.List;

public class SkuRequest {
    public String type;
    public List<String> skus;
}
