/*
 * Exercises AdManager's interstitial and rewarded-ad rules with one full-version Feature
 * registered in a fresh FeatureManager. AdManager keeps its ads, timers, loading dialog and
 * callbacks in static fields, so setUp clears the ones listed before every test. The next callback
 * counts how often a flow continues after an interstitial attempt, and the unlock callback counts
 * rewards delivered to the unlock dialog's caller.
 */
package com.draralix.CameraLib.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.ListView;

import com.draralix.android.mirror.R;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import ads.InterstitialLoader;
import ads2.AdCallback;
import ads2.RewardItem;
import ads2.RewardedVideoAdImpl;
import app.billing.ConnectivityUnlockCallback;
import app.billing.Feature;
import app.billing.FeatureManager;
import palette.AppState;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private Feature full;
    private int continued;
    private int rewarded;

    /**
     * Each showInterstitial call below runs onComplete once, whether or not an ad is shown, so
     * continued rises by one per call.
     */
    private final AdCallback next = new AdCallback(12) {
        @Override
        public void onComplete() {
            continued++;
        }
    };

    private final AdManager.UnlockCallback unlock = new AdManager.UnlockCallback() {
        public void onRewarded() {
            rewarded++;
        }

        public void onStoreRequested() {
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.currentActivity = activity;
        AdManager.adUnitId = "video";
        AdManager.mInterstitialAd = null;
        AdManager.mRewardedVideoAd = null;
        AdManager.adRequested = false;
        AdManager.lastAdShownTime = 0;
        AdManager.currentReward = null;
        AdManager.unlockCallback = null;
        AdManager.waitingForAd = false;
        AdManager.timeoutHandler = null;
        AdManager.loadingDialog = null;
        FeatureManager.instance = null;
        full = new Feature(activity, AppState.fullVersionKey);
        full.nameResId = R.string.app_name;
        full.title = "Full version";
        full.changed = true;
        full.hours = 24;
        // changed = true and hours = 24 make the full version unlockable by an ad for 24 hours, as
        // the dialog and reward tests check.
        FeatureManager.getInstance().features.add(full);
    }

    private boolean interstitialLoaded() throws RemoteException {
        // Queries the loaded ad's service directly; this throws NullPointerException while no
        // interstitial loader exists.
        return AdManager.mInterstitialAd.internalAd.service.isLoaded();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog unlockDialog(String sku) {
        // Returns the dialog shown last. If showUnlockDialog shows nothing, that is the previous
        // dialog, which the final check of unlockDialogOffersWhatTheFeatureAndNetworkAllow relies
        // on.
        AdManager.showUnlockDialog(activity, sku, unlock);
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void interstitialIsShownOnlyWhenLoadedDueAndAdsAreOn() throws RemoteException {
        // Four outcomes in order: nothing loaded, so no ad; loaded, so the ad shows; refused right
        // after one was shown; and refused once the full version is purchased, even with
        // lastAdShownTime reset.
        assertFalse(AdManager.showInterstitial("Nothing loaded", next));
        assertEquals(1, continued);

        // onAvailable loads the interstitial, so the next call has an ad to show.
        new ConnectivityUnlockCallback("interstitial").onAvailable(null);
        assertTrue(AdManager.showInterstitial("Loaded", next));
        assertEquals(2, continued);
        assertTrue(interstitialLoaded());

        assertFalse(AdManager.showInterstitial("Within 60 s", next));
        assertEquals(3, continued);

        AdManager.lastAdShownTime = 0;
        full.purchased = true;
        assertFalse(AdManager.showInterstitial("Ads removed", next));
        assertEquals(4, continued);
    }

    @Test
    public void interstitialIsReloadedTenSecondsAfterAFailedLoad() throws RemoteException {
        AdManager.mInterstitialAd = new InterstitialLoader(activity);
        // After a failed load, 9 seconds of looper time leave the ad unloaded and the tenth second
        // loads it, so the retry is posted with a 10 second delay.
        AdManager.interstitialCallbacks.onAdFailedToLoad(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertFalse(interstitialLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(interstitialLoaded());
    }

    @Test
    public void networkLoadsTheAdsOncePerProcessAndNoInterstitialWhenAdsAreRemoved() {
        ConnectivityUnlockCallback network = new ConnectivityUnlockCallback("interstitial");
        // With the full version purchased, network availability loads only the rewarded ad.
        // adRequested then blocks another load, even after the purchase is cleared, until the test
        // resets it.
        full.purchased = true;
        network.onAvailable(null);
        idle();
        assertNull(AdManager.mInterstitialAd);
        assertTrue(((RewardedVideoAdImpl) AdManager.mRewardedVideoAd).isLoaded());

        full.purchased = false;
        network.onAvailable(null);
        assertNull(AdManager.mInterstitialAd);

        AdManager.adRequested = false;
        network.onAvailable(null);
        assertNotNull(AdManager.mInterstitialAd);
    }

    @Test
    public void unlockDialogOffersWhatTheFeatureAndNetworkAllow() {
        // A sku with no Feature of its own falls back to the full-version Feature, which supplies
        // the title, the watch-an-ad offer, Go to store and Watch an ad.
        AlertDialog dialog = unlockDialog("all.effects");
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertTrue(message(dialog).contains("Unlock for a day by watching an ad"));
        assertEquals("Go to store", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Watch an ad", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        // hours = 0 hides Watch an ad. changed = false swaps the offer for a login prompt with
        // only Close, and no active network gives a connect-to-internet prompt instead.
        full.hours = 0;
        dialog = unlockDialog(AppState.fullVersionKey);
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        full.changed = false;
        dialog = unlockDialog(AppState.fullVersionKey);
        assertTrue(message(dialog).startsWith("Please login to your Google account"));
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        dialog = unlockDialog(AppState.fullVersionKey);
        assertTrue(message(dialog).startsWith("Please connect to internet"));
        assertEquals("Close", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());

        // With no features left, no new dialog is shown, so the latest dialog is still the
        // previous one.
        FeatureManager.getInstance().features.clear();
        assertSame(dialog, unlockDialog("all.effects"));
    }

    @Test
    public void rewardFromTheWatchedAdUnlocksForTheFeatureHoursUntilItExpires() {
        AlertDialog dialog = unlockDialog(AppState.fullVersionKey);
        // The negative button is Watch an ad: the rewarded ad loads, shows and closes, and nothing
        // is unlocked until rewardListener fires.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The ad loaded, was shown and closed without a reward.
        assertFalse(AdManager.waitingForAd);
        assertTrue(AdManager.lastAdShownTime > 0);
        assertFalse(FeatureManager.getInstance().isUnlocked(AppState.fullVersionKey));
        assertEquals(0, rewarded);

        // now is taken just before the reward, so endTime must be at least 24 hours later and,
        // allowing a minute, less than 24 hours plus 60 seconds; with now = 0 it must fall in
        // [86400000, 86460000). A new Feature for the same sku also reads as active, so the unlock
        // is kept outside the instance.
        long now = System.currentTimeMillis();
        AdManager.rewardListener.onRewarded(new RewardItem());
        assertEquals(1, rewarded);
        assertTrue(FeatureManager.getInstance().isUnlocked(AppState.removeAdsKey));
        assertTrue(full.endTime - now >= TimeUnit.HOURS.toMillis(24));
        assertTrue(full.endTime - now < TimeUnit.HOURS.toMillis(24) + 60 * 1000);
        assertTrue(new Feature(activity, AppState.fullVersionKey).isActive());

        // Moving endTime just into the past locks the feature again.
        full.endTime = now - 1;
        assertFalse(FeatureManager.getInstance().isUnlocked(AppState.fullVersionKey));
    }

    @Test
    public void storeUnlockForAnAdRunsTheSameRewardedFlow() {
        // The store's first row is the full version, the only registered feature. Its ad button
        // runs the same rewarded flow, and after the reward the feature is active and the button
        // disabled.
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class).setup().get();
        idle();
        ListView list = store.findViewById(R.id.featureList);
        list.getChildAt(0).findViewById(R.id.adForFeature).performClick();
        idle();
        assertFalse(full.isActive());

        AdManager.rewardListener.onRewarded(new RewardItem());
        idle();
        assertTrue(full.isActive());
        assertFalse(list.getChildAt(0).findViewById(R.id.adForFeature).isEnabled());
    }
}
