/*
 * Tests BillingDataSource directly, running BillingTask with PurchaseCallback and SkuDetailsTask
 * synchronously through call() and then idling the main looper so the callbacks they post take
 * effect. setUp builds the source for one SKU, keeps its client's DeviceBillingService, adds a
 * matching feature to FeatureManager and runs one details query; no product is registered yet, so
 * nothing is known for that SKU. Purchase state is checked both on the feature in memory and on a
 * fresh Feature for the SKU, which reads the saved value. tearDown clears the static
 * FeatureManager instance.
 */
package com.draralix.CameraLib.store.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.billing.Feature;
import app.billing.FeatureManager;
import app.billing.purchase.PurchaseCallback;
import app.billing.sku.BillingResult;
import app.billing.sku.BillingTask;
import app.billing.sku.PurchaseInfo;
import app.billing.sku.PurchaseRecord;
import app.billing.sku.SkuDetailsTask;
import app.billing.sku.SkuEntry;

import billingservice.DeviceBillingService;

import com.android.billingclient.api.BillingClientImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The billing data source over the first commit's billing tasks, with the billing service stand-in
 * answering unpaid unless the test registers a product or sets a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingDataSourceTest {
    private static final String SKU = "full.version";

    private Activity activity;
    private BillingDataSource source;
    private DeviceBillingService service;
    private Feature feature;

    /**
     * Builds an inapp product JSON for the given SKU with a fixed price, title and description,
     * used to register the 45 products of the batch test.
     */
    private static String details(String sku) {
        return "{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"2,99 €\","
                + "\"title\":\"Full version\",\"description\":\"Every effect and palette\"}";
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        source = new BillingDataSource(activity, new String[] {SKU}, null, null, "");
        service = (DeviceBillingService) source.client.service;
        feature = new Feature(activity, SKU);
        FeatureManager.getInstance().features.add(feature);
        source.querySkuDetails().get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        FeatureManager.instance = null;
    }

    @Test
    public void noPurchaseWithoutDetailsAndAForgedResultMarksNothing() {
        // Because setUp's query found no product, no buy intent is built.
        assertNull("no details known, no purchase", source.launchBillingFlow(activity, SKU));

        // A buy-screen result that is not signed with the app's key marks nothing purchased.
        Intent forged = new Intent()
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"t\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // True means the request code was handled, even though the purchase it carries is
        // rejected.
        assertTrue(source.onPurchaseResult(BillingDataSource.PURCHASE_REQUEST, Activity.RESULT_OK, forged));
        assertFalse(feature.purchased);
        assertFalse(new Feature(activity, SKU).purchased);
    }

    @Test
    public void acknowledgedPurchaseMarksTheSkuPurchasedAndRefusedOneDoesNot() throws Exception {
        // This token was never added to the service, so the service refuses it: nothing is marked
        // and purchaseUpdated is never set.
        new BillingTask(source.client, new PurchaseInfo("not-owned"), new PurchaseCallback(source, SKU, 0)).call();
        ShadowLooper.idleMainLooper();
        assertFalse(feature.purchased);
        assertNull(source.purchaseUpdated.getValue());

        // Once the service holds the token the same task marks the feature, posts the SKU and
        // saves it.
        service.addPurchase("token-1");
        new BillingTask(source.client, new PurchaseInfo("token-1"), new PurchaseCallback(source, SKU, 0)).call();
        ShadowLooper.idleMainLooper();
        assertTrue(feature.purchased);
        assertEquals(SKU, source.purchaseUpdated.getValue());
        assertTrue("saved", new Feature(activity, SKU).purchased);
    }

    @Test
    public void consumedPurchaseResetsTheSkuAndFailedConsumeKeepsIt() throws Exception {
        service.addPurchase("token-2");
        // Preconditions for a consume: the SKU is in the purchased state and listed as in
        // progress; the callback empties consumptionInProgress whether or not the consume
        // succeeds.
        source.setSkuState(SKU, BillingDataSource.SkuState.SKU_STATE_PURCHASED);
        source.consumptionInProgress.add(SKU);
        new BillingTask(source.client, new PurchaseRecord("token-2"), new PurchaseCallback(source, SKU, 1)).call();
        ShadowLooper.idleMainLooper();
        assertTrue(source.consumptionInProgress.isEmpty());
        assertEquals(SKU, source.purchaseConsumed.getValue());
        // A successful consume also posts purchaseUpdated and clears the feature's purchased flag.
        assertEquals(SKU, source.purchaseUpdated.getValue());
        assertFalse(feature.purchased);

        // The token is spent now, so consuming it again (the plain API this time) fails.
        source.client.consumeExtraParamsSupported = false;
        // The state is reset and purchaseConsumed cleared, so a null afterwards shows that no
        // consume was reported.
        source.setSkuState(SKU, BillingDataSource.SkuState.SKU_STATE_PURCHASED);
        source.consumptionInProgress.add(SKU);
        source.purchaseConsumed.setValue(null);
        new BillingTask(source.client, new PurchaseRecord("token-2"), new PurchaseCallback(source, SKU, 1)).call();
        ShadowLooper.idleMainLooper();
        assertTrue(source.consumptionInProgress.isEmpty());
        assertNull(source.purchaseConsumed.getValue());
        // The failed consume leaves the feature purchased.
        assertTrue(feature.purchased);
    }

    @Test
    public void skuDetailsAreQueriedInBatchesOfTwenty() throws Exception {
        final List<Integer> batchSizes = new ArrayList<>();
        // Records the size of each ITEM_ID_LIST the task sends, one entry per service call.
        DeviceBillingService recorder = new DeviceBillingService() {
            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                batchSizes.add(skus.getStringArrayList("ITEM_ID_LIST").size());
                return super.getSkuDetails(apiVersion, packageName, type, skus);
            }
        };
        List<SkuEntry> entries = new ArrayList<>();
        // 45 SKUs, each registered with the service: 45 = 20 + 20 + 5, so three calls are
        // expected.
        for (int i = 0; i < 45; i++) {
            entries.add(new SkuEntry("sku." + i));
            recorder.registerProduct(details("sku." + i));
        }
        final List<List> delivered = new ArrayList<>();
        // Built with no SKUs; the override captures each delivered list and skips the base
        // handling.
        BillingDataSource receiver = new BillingDataSource(activity, null, null, null, "") {
            @Override
            public void onSkuDetailsResponse(BillingResult result, List skuDetails) {
                delivered.add(skuDetails);
            }
        };
        // A separate client makes the task talk to the recorder instead of the source's own
        // service.
        BillingClientImpl client = new BillingClientImpl(activity);
        client.service = recorder;

        new SkuDetailsTask(client, "inapp", entries, receiver).call();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(20, 20, 5), batchSizes);
        // The three batches arrive merged into one callback holding all 45 details.
        assertEquals(1, delivered.size());
        assertNotNull(delivered.get(0));
        assertEquals(45, delivered.get(0).size());
    }
}
