/*
 * Drives the store screen under Robolectric: each test registers features in the FeatureManager
 * singleton, builds StoreActivity and reads the list rows back to check their texts, button
 * enabled states and lock visibility. setUp puts the intro text and a BillingDataSource subclass
 * into AppState; the subclass records each purchase request code and then runs the normal
 * handling. Product details reach a feature only through deliverDetails, which registers a product
 * with the client's service, waits for the query and idles the main looper. tearDown clears the
 * singleton, the static adapter and both AppState fields, because all four are static and would
 * otherwise carry one test's state into the next.
 */
package com.draralix.CameraLib.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.billing.Feature;
import app.billing.FeatureManager;
import palette.AppState;

import billingservice.DeviceBillingService;

import com.draralix.CameraLib.store.billing.BillingDataSource;
import com.draralix.android.mirror.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The store screen over FeatureManager's features and the billing data source, whose service stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {
    /**
     * The one SKU the data source is built with; register and deliverDetails both use it, so
     * details and purchase results land on the feature registered under it.
     */
    private static final String SKU = "full.version";
    /**
     * Request codes seen by onPurchaseResult, in arrival order; the purchase test expects exactly
     * one PURCHASE_REQUEST after a single activity result.
     */
    private final List<Integer> purchaseResults = new ArrayList<>();
    private Context app;
    private BillingDataSource source;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppState.storeIntro = "Unlock everything";
        // Built as the launcher builds it, recording the results the store hands on.
        source = new BillingDataSource(Robolectric.buildActivity(Activity.class).setup().get(),
                new String[] {SKU}, null, null, "") {
            @Override
            public boolean onPurchaseResult(int requestCode, int resultCode, Intent data) {
                purchaseResults.add(requestCode);
                // Calling through keeps the real purchase handling, so the list only observes and
                // the assertions on the feature still hold.
                return super.onPurchaseResult(requestCode, resultCode, data);
            }
        };
        AppState.billingSource = source;
    }

    @After
    public void tearDown() {
        FeatureManager.instance = null;
        StoreActivity.featureAdapter = null;
        AppState.billingSource = null;
        AppState.storeIntro = null;
    }

    /**
     * Adds a feature with the given SKU and hour count to the shared manager; the tests expect
     * rows in registration order, so the first call becomes row 0.
     */
    private Feature register(String sku, int hours) {
        Feature feature = new Feature(app, sku);
        feature.hours = hours;
        FeatureManager.getInstance().features.add(feature);
        return feature;
    }

    /**
     * The cast needs client.service to still be a DeviceBillingService, which a test's subclass of
     * it also satisfies. Blocking on the query's future and then idling the looper lets results
     * posted to the main thread reach the feature and the adapter before the caller reads them.
     */
    private void deliverDetails() throws Exception {
        ((DeviceBillingService) source.client.service).registerProduct("{\"productId\":\"" + SKU
                + "\",\"type\":\"inapp\",\"price\":\"2,99 €\",\"title\":\"Every effect\",\"description\":\"d\"}");
        source.querySkuDetails().get();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idling first lays out any pending adapter change; getChildAt counts the children on screen,
     * so position is the index among the rows shown.
     */
    private static View row(Activity store, int position) {
        ShadowLooper.idleMainLooper();
        return ((ListView) store.findViewById(R.id.featureList)).getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * buy and ad are the expected enabled states, lock is View.VISIBLE or View.GONE for the lock
     * icon.
     */
    private static void assertButtons(View row, boolean buy, boolean ad, int lock) {
        assertEquals(buy, row.findViewById(R.id.buyFeature).isEnabled());
        assertEquals(ad, row.findViewById(R.id.adForFeature).isEnabled());
        assertEquals(lock, row.findViewById(R.id.lockImageView).getVisibility());
    }

    @Test
    public void listsTheFeaturesAndEachRowFollowsItsState() {
        // 24 hours makes the ad label read "for a day", while the 1 hour given below reads "for 1
        // hour".
        Feature full = register(SKU, 24);
        full.unlocked = true;
        // Unlocked with an end an hour ahead: the row hides the lock and disables the ad, yet
        // buying stays enabled.
        full.endTime = System.currentTimeMillis() + 3600000;
        full.title = "Every effect";
        full.price = "2,99 €";
        full.imageResId = R.drawable.ic_lock_white_24dp;
        Feature ads = register("remove.ads", 0);
        // The name comes from this string resource, which reads "OK"; being purchased hides the ad
        // button and disables buying.
        ads.nameResId = android.R.string.ok;
        ads.purchased = true;
        register("all.effects", 1);

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        assertEquals("Unlock everything", ((TextView) store.findViewById(R.id.storeIntro)).getText().toString());

        View unlocked = row(store, 0);
        assertEquals("Full version", text(unlocked, R.id.featureName));
        assertEquals("Every effect", text(unlocked, R.id.featureDescription));
        assertEquals("Buy for 2,99 €", text(unlocked, R.id.buyFeature));
        assertEquals("Unlock for a day by watching an ad", text(unlocked, R.id.adForFeature));
        assertNotNull(((ImageView) unlocked.findViewById(R.id.featureImage)).getDrawable());
        assertButtons(unlocked, true, false, View.GONE);

        View purchased = row(store, 1);
        assertEquals("OK", text(purchased, R.id.featureName));
        assertEquals(View.GONE, purchased.findViewById(R.id.adForFeature).getVisibility());
        assertButtons(purchased, false, false, View.GONE);

        View locked = row(store, 2);
        assertEquals("Unlock for 1 hour by watching an ad", text(locked, R.id.adForFeature));
        assertButtons(locked, true, true, View.VISIBLE);

        // Offline nothing can be bought.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Forces the rows to rebind so they read the network state that was just removed.
        StoreActivity.featureAdapter.notifyDataSetChanged();
        // Only the two buttons depend on connectivity; the lock icon stays visible.
        assertButtons(row(store, 2), false, false, View.VISIBLE);
    }

    @Test
    public void buyingWithTheUnpaidServiceLeavesTheFeatureLocked() throws Exception {
        Feature full = register(SKU, 0);
        final List<String> asked = new ArrayList<>();
        // Records each SKU a buy intent is asked for while keeping the default answer.
        source.client.service = new DeviceBillingService() {
            @Override
            public Bundle getBuyIntent(int version, String packageName, String sku, String type, String payload) {
                asked.add(sku);
                return super.getBuyIntent(version, packageName, sku, type, payload);
            }
        };
        // Details have to be known before the click, since launchBillingFlow returns null for a
        // SKU without them.
        deliverDetails();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();

        row(store, 0).findViewById(R.id.buyFeature).performClick();
        source.querySkuDetails().get(); // queued behind the purchase on the billing thread
        ShadowLooper.idleMainLooper();

        // Exactly one buy request, for this SKU.
        assertEquals(List.of(SKU), asked);
        assertFalse(full.purchased);
        assertNull("no buy screen opens", shadowOf(store).getNextStartedActivityForResult());
        // After the refused purchase the feature is still locked with 0 hours, so both buy and ad
        // stay offered.
        assertButtons(row(store, 0), true, true, View.VISIBLE);

        // A buy-screen result reaches the data source, and an unsigned one marks nothing.
        Intent unsigned = new Intent().putExtra("INAPP_PURCHASE_DATA",
                "{\"productId\":\"" + SKU + "\",\"purchaseToken\":\"t\",\"purchaseState\":0}");
        // The result carries purchase data but no INAPP_DATA_SIGNATURE extra.
        store.onActivityResult(BillingDataSource.PURCHASE_REQUEST, Activity.RESULT_OK, unsigned);
        assertEquals(List.of(BillingDataSource.PURCHASE_REQUEST), purchaseResults);
        assertFalse(full.purchased);
        assertButtons(row(store, 0), true, true, View.VISIBLE);
    }

    @Test
    public void productDetailsReachTheOpenStoreRow() throws Exception {
        Feature full = register(SKU, 0);
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        // Before details arrive the price is null and the label is built by concatenation, giving
        // "Buy for null".
        assertEquals("Buy for null", text(row(store, 0), R.id.buyFeature));

        deliverDetails();
        assertTrue(full.changed);
        assertEquals("d", full.description);
        // A new Feature for the same SKU reads what was saved, so the title was stored and not
        // only held in memory.
        assertEquals("saved", "Every effect", new Feature(app, SKU).title);
        assertFalse(full.purchased);

        View row = row(store, 0);
        assertEquals("Buy for 2,99 €", text(row, R.id.buyFeature));
        assertEquals("Every effect", text(row, R.id.featureDescription));
    }
}
