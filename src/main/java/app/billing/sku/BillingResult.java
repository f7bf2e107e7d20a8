/*
 * Response code and debug text for billing callbacks, which treat zero as success.
 */
package app.billing.sku;

public final class BillingResult {

  public int responseCode;

  public String debugMessage;
}
