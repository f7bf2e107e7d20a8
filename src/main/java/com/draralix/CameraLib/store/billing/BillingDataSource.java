/*
 * Links the store's Feature list to the billing client, with its work split between two threads.
 * The constructor starts querySkuDetails on a one-thread executor, and the answer fills skuDetails
 * and the matching features. launchBillingFlow needs those details: it runs the buy task on the
 * executor and posts the response to the main thread, where the buy screen opens. That screen's
 * result comes back to onPurchaseResult through StoreActivity.onActivityResult. onPurchaseResult
 * records the state, then queues consumption or acknowledgement on the same executor. Because that
 * executor has one thread, all billing calls run one at a time in the order they were submitted.
 */
package com.draralix.CameraLib.store.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.billing.Feature;
import app.billing.FeatureManager;
import app.billing.RefreshAdapterTask;
import app.billing.purchase.PurchaseCallback;
import app.billing.purchase.SingleLiveEvent;
import app.billing.sku.BillingResult;
import app.billing.sku.BillingTask;
import app.billing.sku.PurchaseInfo;
import app.billing.sku.PurchaseRecord;
import app.billing.sku.SkuDetailsCallback;
import app.billing.sku.SkuDetailsTask;
import app.billing.sku.SkuEntry;

import billingservice.BillingHelper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;
import com.draralix.CameraLib.store.StoreActivity;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * The store's link to the billing client: queries the product details of the known SKUs and fills
 * each Feature from them, runs purchases through the billing tasks, and records each SKU's state
 * on its feature. A feature counts as purchased only after a purchase whose signature checks out against the app's
 * public key, or after the billing service confirms it.
 */
public class BillingDataSource implements SkuDetailsCallback {
    private static final String TAG = "BillingDataSource";
    /** Request code of the billing service's buy screen. */
    public static final int PURCHASE_REQUEST = 1001;

    /**
     * Main-looper handler: buy-intent handling and store redraws run on the UI thread.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single thread keeps queries, purchases, consumes and acknowledgements in submission order.
     * It is a daemon so it never keeps the process alive.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "billing");
        thread.setDaemon(true);
        return thread;
    });

    public enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    public final SingleLiveEvent<String> purchaseUpdated = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> purchaseConsumed = new SingleLiveEvent<>();
    /**
     * Gets an SKU added just before its consumption task is queued in onPurchaseResult.
     */
    public final Set<String> consumptionInProgress = new HashSet<>();
    public final BillingClientImpl client;

    private final Context context;
    private final List<String> inappSkus;
    private final List<String> subsSkus;
    private final List<String> autoConsumeSkus;
    private final String publicKey;
    /**
     * Keyed by SKU and filled only by onSkuDetailsResponse. launchBillingFlow returns null for any
     * SKU not yet here, so buying fails until the query has answered.
     */
    private final Map<String, SkuDetails> skuDetails = new HashMap<>();

    public BillingDataSource(Activity activity, String[] inappSkus, String[] subsSkus, String[] autoConsumeSkus,
            String base64PublicKey) {
        // Holds the application context, not the activity, so the source does not keep the
        // activity it was built from.
        this.context = activity.getApplicationContext();
        this.inappSkus = listOf(inappSkus);
        this.subsSkus = listOf(subsSkus);
        this.autoConsumeSkus = listOf(autoConsumeSkus);
        this.publicKey = base64PublicKey;
        this.client = new BillingClientImpl(context);
        querySkuDetails();
    }

    private static List<String> listOf(String[] skus) {
        // A null array becomes an empty list, so contains and isEmpty need no null checks later.
        return skus == null ? Collections.<String>emptyList() : Arrays.asList(skus);
    }

    /** Asks the billing service for the details of every known SKU; they arrive in onSkuDetailsResponse. */
    public Future<?> querySkuDetails() {
        // Both queries run in one task, inapp first. The lambda returns a value, so it is a
        // Callable, and an exception from the first query skips the second and is stored in the
        // Future.
        return executor.submit(() -> {
            query("inapp", inappSkus);
            query("subs", subsSkus);
            return null;
        });
    }

    private void query(String type, List<String> skus) throws Exception {
        // An empty list makes no service call.
        if (skus.isEmpty()) {
            return;
        }
        List<SkuEntry> entries = new ArrayList<>();
        for (String sku : skus) {
            entries.add(new SkuEntry(sku));
        }
        // The task runs synchronously on the executor thread; its answer comes back through
        // onSkuDetailsResponse.
        new SkuDetailsTask(client, type, entries, this).call();
    }

    /** Redraws the store list, when the store has been opened. */
    private static void refreshStore() {
        // The static adapter is set only when the store screen is created; while it is null there
        // is nothing to redraw.
        if (StoreActivity.featureAdapter != null) {
            handler.post(new RefreshAdapterTask(FeatureManager.getInstance()));
        }
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List details) {
        // Response code 0 is the billing success code. Anything else, or a null list, leaves the
        // features unchanged.
        if (billingResult.responseCode != 0 || details == null) {
            Log.e(TAG, "SKU details query failed: " + billingResult.responseCode + " " + billingResult.debugMessage);
            return;
        }
        for (Object item : details) {
            SkuDetails detail = (SkuDetails) item;
            String sku = detail.getSku();
            // Details are stored even when no feature matches the SKU, so the SKU can still be
            // bought.
            skuDetails.put(sku, detail);
            Feature feature = FeatureManager.getInstance().findFeature(sku);
            if (feature != null) {
                feature.title = detail.getTitle();
                feature.description = detail.getDescription();
                feature.price = detail.getPrice();
                feature.changed = true;
                feature.save(context);
            }
        }
        // Redraws once after the whole batch, not once per feature.
        refreshStore();
    }

    /** Records the SKU's state on its feature, which is purchased exactly while the state is a purchased one. */
    public void setSkuState(String sku, SkuState state) {
        Feature feature = FeatureManager.getInstance().findFeature(sku);
        if (feature != null) {
            // Example: SKU_STATE_PENDING sets purchased to false, even for a feature that was
            // purchased before.
            feature.purchased = state == SkuState.SKU_STATE_PURCHASED
                    || state == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED;
            feature.save(context);
        }
        refreshStore();
    }

    /**
     * Starts buying the SKU: the billing service answers with its buy screen, which the activity
     * opens (its result goes to onPurchaseResult), or with an error, which leaves the SKU as it is.
     * Returns null when the SKU's details are not known.
     */
    public Future<?> launchBillingFlow(final Activity activity, final String sku) {
        final SkuDetails details = skuDetails.get(sku);
        if (details == null) {
            Log.e(TAG, "SkuDetails not found for: " + sku);
            return null;
        }
        // Any SKU not listed as a subscription is bought as inapp, including the auto-consumed
        // ones.
        final String type = subsSkus.contains(sku) ? "subs" : "inapp";
        return executor.submit(() -> {
            final Bundle response = (Bundle) new BillingTask(client, details, type).call();
            // Posted to the main thread so the activity starts the buy screen from the UI thread.
            handler.post(() -> onBuyIntent(activity, sku, response));
            return null;
        });
    }

    private void onBuyIntent(Activity activity, String sku, Bundle response) {
        int code = BillingHelper.getResponseCode(response, TAG);
        // The buy intent is read only when the code is 0. Any other code, or a missing intent, is
        // logged and leaves the SKU's state unchanged.
        PendingIntent buyIntent = code == 0 ? (PendingIntent) response.getParcelable("BUY_INTENT") : null;
        if (buyIntent == null) {
            Log.e(TAG, "Purchase of " + sku + " failed: " + code + " " + BillingHelper.getDebugMessage(response, TAG));
            return;
        }
        try {
            // PURCHASE_REQUEST lets onPurchaseResult recognise this result; the fill-in intent is
            // empty and all flags are zero.
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), PURCHASE_REQUEST, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException error) {
            Log.e(TAG, "Could not open the buy screen for " + sku, error);
        }
    }

    /**
     * Takes the buy screen's result. A purchase whose signature checks out is recorded, then
     * consumed (auto-consumed SKUs) or acknowledged. Returns whether the result was the buy screen's.
     */
    public boolean onPurchaseResult(int requestCode, int resultCode, Intent data) {
        // Other request codes return false so the caller can handle them itself.
        if (requestCode != PURCHASE_REQUEST) {
            return false;
        }
        // A cancelled purchase, missing data or nonzero response code still returns true, since
        // the result was the buy screen's, but records nothing.
        if (resultCode != Activity.RESULT_OK || data == null
                || BillingHelper.getResponseCode(data.getExtras(), TAG) != 0) {
            Log.e(TAG, "Purchase not completed: " + resultCode);
            return true;
        }
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // The signature is checked against the raw string before it is parsed, so unverified JSON
        // never sets a state.
        if (purchaseData == null || !isSignatureValid(purchaseData, signature)) {
            Log.e(TAG, "Purchase signature is not valid.");
            return true;
        }
        try {
            JSONObject purchase = new JSONObject(purchaseData);
            String sku = purchase.getString("productId");
            String token = purchase.getString("purchaseToken");
            // A missing purchaseState counts as 0; any nonzero value marks the SKU pending.
            if (purchase.optInt("purchaseState", 0) != 0) {
                setSkuState(sku, SkuState.SKU_STATE_PENDING);
            } else if (autoConsumeSkus.contains(sku)) {
                setSkuState(sku, SkuState.SKU_STATE_PURCHASED);
                consumptionInProgress.add(sku);
                // Queued on the executor after any earlier billing work. The callback is given the
                // SKU it reports on.
                executor.submit(new BillingTask(client, new PurchaseRecord(token), new PurchaseCallback(this, sku, 1)));
            } else if (purchase.optBoolean("acknowledged", false)) {
                setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
            } else {
                setSkuState(sku, SkuState.SKU_STATE_PURCHASED);
                executor.submit(new BillingTask(client, new PurchaseInfo(token), new PurchaseCallback(this, sku, 0)));
            }
        } catch (Exception error) {
            Log.e(TAG, "Unreadable purchase data.", error);
        }
        return true;
    }

    private boolean isSignatureValid(String purchaseData, String signature) {
        // An empty key or signature rejects the purchase without trying to verify it.
        if (TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signature)) {
            return false;
        }
        try {
            // The key is decoded on every call from Base64 X.509 encoding. The check is
            // SHA1withRSA over the exact UTF-8 bytes of the purchase string. Any exception, such
            // as bad Base64 or a bad key, counts as invalid.
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(purchaseData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (Exception error) {
            Log.e(TAG, "Signature check failed.", error);
            return false;
        }
    }
}
