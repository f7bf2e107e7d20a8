/*
 * Callbacks the adapter fires when a row's buy or watch-an-ad button is tapped.
 */
package app.billing;

public interface PurchaseListener {
    void buy(Feature feature);
    void unlockForAd(Feature feature, int position);
}
