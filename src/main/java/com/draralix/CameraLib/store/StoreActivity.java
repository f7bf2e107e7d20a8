package com.draralix.CameraLib.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.draralix.android.mirror.R;

import app.billing.Feature;
import app.billing.FeatureAdapter;
import app.billing.FeatureManager;
import app.billing.PurchaseListener;
import palette.AppState;

/**
 * The store screen: lists FeatureManager's features, buys them through the billing data source
 * and unlocks them for a while through a rewarded ad.
 */
public class StoreActivity extends Activity implements PurchaseListener {

    /** The store list, which RefreshAdapterTask redraws. */
    public static FeatureAdapter featureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        ((TextView) findViewById(R.id.storeIntro)).setText(AppState.storeIntro);

        featureAdapter = new FeatureAdapter(FeatureManager.getInstance().features);
        featureAdapter.context = this;
        featureAdapter.listener = this;
        ((ListView) findViewById(R.id.featureList)).setAdapter(featureAdapter);
    }

    @Override
    public void buy(Feature feature) {
        AppState.billingSource.launchBillingFlow(this, feature.sku);
    }

    @Override
    public void unlockForAd(Feature feature, int position) {
        // Set before the ad is requested: the reward handler calls it unguarded.
        AdManager.unlockCallback = new AdManager.UnlockCallback() {
            public void onRewarded() {
                featureAdapter.notifyDataSetChanged();
            }

            public void onStoreRequested() {
            }
        };
        AdManager.showRewardAd(this, feature, "Store");
    }

    /** The billing service's buy screen answers here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppState.billingSource.onPurchaseResult(requestCode, resultCode, data);
    }
}
