/*
 * Runs one of two jobs on call(), selected by kind. Kind 0 queries SKU details from the billing
 * service in batches of up to 20, collects every parsed SkuDetails, and posts a single
 * SkuQueryResult to the client's UI thread through QueryResultDelivery, returning null. Kind 1
 * builds NativeAdAssets from a JSON ad, checking its template id against the server config and
 * throwing AdLoadException on a mismatch. The field names fit kind 0; kind 1 stores unrelated
 * objects in them.
 */
package app.billing.sku;

import android.content.res.Resources;
import android.os.Bundle;

import ads2.AdConfig;
import ads2.AdLoadException;
import ads2.AdResponse;
import ads2.AdServerResponse;
import ads2.NativeAdAssets;
import ads2.NativeAdParser;

import billingservice.BillingHelper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.ads.ErrorCode;
import com.draralix.android.mirror.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import runtime.AdRuntime;

public final class SkuDetailsTask implements Callable {
    public final Object client;
    public final Object skuType;
    public final Object callback;
    public final Object skus;
    /**
     * Only the constructors set this, to 0 or 1; call() sends any nonzero kind to the ad branch.
     */
    public final int kind;
    /**
     * skus is expected to hold SkuEntry items, since each batch casts its elements to SkuEntry to
     * read skuId.
     */
    public SkuDetailsTask(BillingClientImpl client, String skuType, List skus, SkuDetailsCallback callback) {
        this.kind = 0;
        this.client = client;
        this.skuType = skuType;
        this.skus = skus;
        this.callback = callback;
    }


    /**
     * Kind 1 field layout: skuType holds the parser, skus the server response, callback the ad
     * response, and client the JSON.
     */
    public SkuDetailsTask(NativeAdParser parser, AdServerResponse serverResponse, AdResponse adResponse, JSONObject json) {
        this.kind = 1;
        this.skuType = parser;
        this.skus = serverResponse;
        this.callback = adResponse;
        this.client = json;
    }

    @Override
    public final Object call() throws AdLoadException {
        switch(this.kind) {
            case 0:{
                BillingClientImpl billingClient = (BillingClientImpl) this.client;
                String skuType = (String) this.skuType;
                List skuList = (List) this.skus;
                ArrayList skuDetailsList = new ArrayList<>();
                // Batching example: 45 SKUs give sublists [0,20), [20,40) and [40,45); start then
                // becomes 60, which is at least 45, so the loop ends with code 0.
                int total = skuList.size();
                int start = 0;
                SkuQueryResult result;
                // SKUs are queried in batches of 20.
                batches: while (true) {
                    // An empty SKU list reaches this at once and yields code 0 with an empty
                    // details list.
                    if (start >= total) {
                        result = new SkuQueryResult(0, "", skuDetailsList);
                        break;
                    }
                    int end = start + 20;
                    // end is clamped to total for the sublist only; start later jumps to the
                    // unclamped end, which still reaches or exceeds total and stops the loop.
                    List batch = skuList.subList(start, end > total ? total : end);
                    // The batch is copied so the request and the params builder work on a
                    // standalone list rather than a view of skuList.
                    ArrayList batchItems = new ArrayList<>(batch);
                    ArrayList<String> itemIds = new ArrayList<>();
                    int batchSize = batchItems.size();
                    for (int index = 0; index < batchSize; index++) {
                        itemIds.add(((SkuEntry) batchItems.get(index)).skuId);
                    }
                    Bundle request = new Bundle();
                    request.putStringArrayList("ITEM_ID_LIST", itemIds);
                    // The library version goes into the request bundle on both service paths
                    // below.
                    request.putString("playBillingLibraryVersion", billingClient.libraryVersion);
                    Bundle response;
                    try {
                        // skuDetailsExtraParamsSupported chooses between getSkuDetailsExtraParams at
                        // API version 10 and plain getSkuDetails at version 3.
                        if (billingClient.skuDetailsExtraParamsSupported) {
                            // The extra-params path also passes the child-directed and
                            // under-age-of-consent flags and the batch entries to the params
                            // builder.
                            response = billingClient.service.getSkuDetailsExtraParams(10, billingClient.context.getPackageName(), skuType, request,
                                    BillingHelper.buildSkuDetailsParams(billingClient.childDirected, billingClient.underAgeOfConsent, billingClient.libraryVersion, null, batchItems));
                        } else {
                            response = billingClient.service.getSkuDetails(3, billingClient.context.getPackageName(), skuType, request);
                        }
                    } catch (Exception error) {
                        String errorText = String.valueOf(error);
                        BillingHelper.logWarn("BillingClient",
                                "querySkuDetailsAsync got a remote exception (try to reconnect)." + errorText);
                        // Any exception from the service aborts all remaining batches and discards
                        // details already collected, reporting code -1.
                        result = new SkuQueryResult(-1, "Service connection is disconnected.", null);
                        break;
                    }

                    // A null bundle also drops the details from earlier batches, returning code 4
                    // with a null list.
                    if (response == null) {
                        BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got null sku details list");
                        result = new SkuQueryResult(4, "Item is unavailable for purchase.", null);
                        break;
                    }

                    // Without DETAILS_LIST, the bundle's own code is passed on, or 6 if that code
                    // is 0. Unlike the other failures, details from earlier batches are kept in
                    // the result.
                    if (!response.containsKey("DETAILS_LIST")) {
                        int responseCode = BillingHelper.getResponseCode(response, "BillingClient");
                        String debugMessage = BillingHelper.getDebugMessage(response, "BillingClient");
                        if (responseCode != 0) {
                            BillingHelper.logWarn("BillingClient", "getSkuDetails() failed. Response code: " + responseCode);
                            result = new SkuQueryResult(responseCode, debugMessage, skuDetailsList);
                        } else {
                            BillingHelper.logWarn("BillingClient",
                                    "getSkuDetails() returned a bundle with neither an error nor a detail list.");
                            result = new SkuQueryResult(6, debugMessage, skuDetailsList);
                        }
                        break;
                    }

                    ArrayList<String> detailsJson = response.getStringArrayList("DETAILS_LIST");
                    // A present key with a null value is treated like a null bundle.
                    if (detailsJson == null) {
                        BillingHelper.logWarn("BillingClient", "querySkuDetailsAsync got null response list");
                        result = new SkuQueryResult(4, "Item is unavailable for purchase.", null);
                        break;
                    }

                    for (int index = 0; index < detailsJson.size(); index++) {
                        String json = detailsJson.get(index);
                        SkuDetails details;
                        try {
                            // One bad JSON entry fails the whole query: break batches leaves both
                            // loops at once with code 6 and a null list.
                            details = new SkuDetails(json);
                        } catch (JSONException error) {
                            BillingHelper.logWarn("BillingClient", "Got a JSON exception trying to decode SkuDetails.");
                            result = new SkuQueryResult(6, "Error trying to decode SkuDetails.", null);
                            break batches;
                        }
                        BillingHelper.logVerbose("BillingClient", "Got sku details: " + String.valueOf(details));
                        skuDetailsList.add(details);
                    }

                    // Move on to the next batch; details from this batch stay in skuDetailsList.
                    start = end;
                }

                ((BillingClientImpl) this.client).postToUiThread(new QueryResultDelivery(this, result));
                // The result is delivered only through QueryResultDelivery on the UI thread;
                // callers of call() always get null for kind 0.
                return null;
            }
            default:{
                ErrorCode internalError = ErrorCode.INTERNAL_ERROR;
                AdServerResponse serverResponse = (AdServerResponse) this.skus;
                AdResponse adResponse = (AdResponse) this.callback;
                JSONObject json = (JSONObject) this.client;
                NativeAdAssets assets = new NativeAdAssets();
                // Missing fields fall back to -1 for template_id and -1.0 for rating, and
                // optString returns an empty string for a missing custom_template_id.
                int templateId = json.optInt("template_id", -1);
                synchronized (assets) {
                    assets.templateId = templateId;
                }
                String customTemplateId = json.optString("custom_template_id");
                synchronized (assets) {
                    assets.customTemplateId = customTemplateId;
                }
                JSONObject omidSettings = json.optJSONObject("omid_settings");
                // omid_partner_name is read only when omid_settings is an object; otherwise the
                // partner name is null.
                String omidPartnerName = omidSettings != null ? omidSettings.optString("omid_partner_name") : null;
                synchronized (assets) {
                    assets.omidPartnerName = omidPartnerName;
                }
                AdConfig config = (AdConfig) serverResponse.body.config;
                // The template id is compared as text against the config's allowed ids, so a
                // missing id is checked as "-1" and is rejected unless the config lists it.
                if (!config.templateIds.contains(Integer.toString(assets.getTemplateId()))) {
                    int invalidId = assets.getTemplateId();
                    throw new AdLoadException(internalError, "Invalid template ID: " + invalidId);
                }

                // Template id 3 also needs a custom template id that is listed in
                // config.customTemplateIds.
                if (assets.getTemplateId() == 3) {
                    if (assets.getCustomTemplateId() == null) {
                        throw new AdLoadException(internalError, "No custom template id for custom template ad response.");
                    }
                    if (!config.customTemplateIds.contains(assets.getCustomTemplateId())) {
                        throw new AdLoadException(internalError, "Unexpected custom template id in the response.");
                    }
                }

                double rating = json.optDouble("rating", -1.0);
                synchronized (assets) {
                    assets.starRating = rating;
                }
                // optString with a null fallback leaves headline null when the key is absent.
                String headline = json.optString("headline", null);
                // For test requests the headline gets a label prefix taken from string resource
                // s7, or "Test Ad" when resources are unavailable; for example, "Sale" becomes
                // "Test Ad : Sale".
                if (adResponse.isTestRequest) {
                    AdRuntime adRuntime = AdRuntime.INSTANCE;
                    Resources resources = adRuntime.resources.getResources();
                    String label;
                    if (resources != null) {
                        label = resources.getString(R.string.s7);
                    } else {
                        label = "Test Ad";
                    }
                    headline = label + " : " + headline;
                }

                // The six text assets are stored under fixed keys, and an absent key passes null
                // to setAsset.
                assets.setAsset("headline", headline);
                assets.setAsset("body", json.optString("body", null));
                assets.setAsset("call_to_action", json.optString("call_to_action", null));
                assets.setAsset("store", json.optString("store", null));
                assets.setAsset("price", json.optString("price", null));
                assets.setAsset("advertiser", json.optString("advertiser", null));
                return assets;
            }
        }
    }
}
