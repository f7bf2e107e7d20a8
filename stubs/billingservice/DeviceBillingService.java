package billingservice;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the device's Play billing service: plain, answers unpaid. It knows no products and
 * owns no purchases, so no purchase succeeds; a buy intent is never granted. Only a test's own call
 * to registerProduct or addPurchase changes that.
 */
public class DeviceBillingService implements InAppBillingService {
    private final Map<String, String> products = new LinkedHashMap<>();
    private final Set<String> ownedTokens = new HashSet<>();

    /** For tests only: makes the product described by this SkuDetails JSON known. */
    public void registerProduct(String skuDetailsJson) throws JSONException {
        products.put(new JSONObject(skuDetailsJson).getString("productId"), skuDetailsJson);
    }

    /** For tests only: makes the purchase with this token owned, so it can be acknowledged or consumed. */
    public void addPurchase(String purchaseToken) {
        ownedTokens.add(purchaseToken);
    }

    private static Bundle response(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!products.containsKey(sku)) {
            return response(4, "Item is unavailable for purchase.");
        }
        return response(3, "Billing is unavailable: no Play account on this device.");
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
            String type, String developerPayload) {
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ownedTokens.remove(purchaseToken) ? 0 : 8;
    }

    @Override
    public Bundle consumePurchaseExtraParams(int apiVersion, String packageName, String purchaseToken,
            Bundle extraParams) {
        int code = consumePurchase(apiVersion, packageName, purchaseToken);
        return response(code, code == 0 ? "" : "Item is not owned by the user.");
    }

    @Override
    public Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        boolean owned = ownedTokens.contains(purchaseToken);
        return response(owned ? 0 : 8, owned ? "" : "Item is not owned by the user.");
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        if (ids != null) {
            for (String id : ids) {
                if (products.containsKey(id)) {
                    details.add(products.get(id));
                }
            }
        }
        Bundle bundle = response(0, "");
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public Bundle getSkuDetailsExtraParams(int apiVersion, String packageName, String type, Bundle skusBundle,
            Bundle extraParams) {
        return getSkuDetails(apiVersion, packageName, type, skusBundle);
    }
}
