/*
 * Coordinates interstitial and rewarded video ads and the dialog that offers to unlock a feature,
 * keeping all state in static fields shared across screens. showUnlockDialog picks the message and
 * buttons from the feature. Its "Watch an ad" button stores the callback in unlockCallback and
 * calls showRewardAd, which shows a loaded rewarded ad at once or opens a loading dialog with a 10
 * s timeout. rewardListener then handles load, failure and reward events: a load while
 * waitingForAd shows the ad, and onRewarded marks currentReward unlocked until an end time and
 * calls unlockCallback. showInterstitial shows a loaded interstitial at most once per minute
 * unless ads are removed, and interstitialCallbacks requests a new one after each close or
 * failure.
 */
package com.draralix.CameraLib.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;

import c.ClientLogger;

import h3.RewardedVideoAd;
import h3.RewardedVideoAdListener;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import v2.AdListener;
import v2.AdRequest;
import v2.InterstitialAd;

import palette.ActivityUtils;
import palette.AppState;

import app.billing.Feature;
import app.billing.FeatureManager;

import ads2.AdFinishedListener;
import ads2.AdRequestData;
import ads2.InterstitialAdCore;
import ads2.InterstitialAdService;
import ads2.RequestParcel;
import ads2.RequestParcelBuilder;
import ads2.RewardItem;
import ads2.RewardedAdRequest;
import ads2.RewardedAdService;
import ads2.RewardedVideoAdImpl;
import ads2.RewardedVideoAdFactory;

import analytics.Analytics;

public class AdManager {
    /**
     * Context for creating rewarded ads and for delayed retries; loadRewardedAd does nothing while
     * it is null.
     */
    public static Activity currentActivity = null;

    /**
     * Unit id sent with every rewarded ad load request built in loadRewardedAd.
     */
    public static String adUnitId;
    public static String adSettings;
    public static List<String> testDeviceIds = Arrays.asList("F1B3002D6EA971D9C27B31C84E157CF3", "C146332284B65027D8B9ACA4DDE773B2", "CBD733250571A549718F073EA5EB0FC9", "E75DD65DEEC852C0617D15703D801A27", "8BEF3DD09D9DD78885ED485877BED5C1", "F9890CED53FF467A8BBA2FBEE349A895", "D56AD17DAEF4DC2FCF01309231BA4EDE");

    /**
     * Set only when the user picks "Watch an ad"; onRewardedVideoStarted skips its logging while
     * it is null, and onRewarded calls it after unlocking the feature.
     */
    public static UnlockCallback unlockCallback = null;

    /**
     * onStoreRequested runs just before the store activity starts; onRewarded runs after a
     * rewarded ad has unlocked and saved the feature.
     */
    public interface UnlockCallback {
        void onRewarded();
        void onStoreRequested();
    }

    /**
     * Feature the current rewarded ad is for; set by showRewardAd and read by the listener for
     * logging and for unlocking.
     */
    public static Feature currentReward = null;

    public static InterstitialAd mInterstitialAd = null;
    public static RewardedVideoAd mRewardedVideoAd = null;
    public static ProgressDialog loadingDialog = null;

    /**
     * True from the moment showRewardAd opens the loading dialog until resetState or the timeout
     * clears it. It decides whether a freshly loaded ad is shown and how soon a failed load is
     * retried.
     */
    public static boolean waitingForAd = false;
    /**
     * Holds the pending 10 s timeout for the current wait; resetState cancels it and sets it to
     * null.
     */
    public static Handler timeoutHandler = null;
    public static Runnable timeoutTask = null;

    /**
     * An unknown sku falls back to the full-version sku. The recursion ends after one step,
     * because the second call either finds that feature or returns without showing a dialog.
     */
    public static void showUnlockDialog(final Context context, String sku, final UnlockCallback callback) {
        final Feature feature = FeatureManager.getInstance().findFeature(sku);
        if (feature == null) {
            // apply default sku
            if (sku.equals(AppState.fullVersionKey)) {
                return; // can't find this sku in our lists
            } else {
                showUnlockDialog(context, AppState.fullVersionKey, callback);
                return;
            }
        }

        // Build unlock dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(context.getString(feature.nameResId))
                .setIcon(feature.imageResId);
        // When offline, or when feature.changed is false, the dialog only informs and has a single
        // Close button. Otherwise it offers the store and, for timed features, an ad.
        if (!ActivityUtils.isOnline(context)) {
            String described;
            described = String.format(Locale.getDefault(),"Please connect to internet in order to unlock this item");
            builder.setPositiveButton("Close", null)
                    .setMessage(described);
        } else if (!feature.changed) {
            String described;
            described = String.format(Locale.getDefault(),"Please login to your Google account to unlock this item");
            builder.setPositiveButton("Close", null)
                    .setMessage(described);
        } else {
            String description;
            // hours 0 gives a title-only message with no ad option, and 24 reads "for a day". Any
            // other value is printed as a number, e.g. hours 6 gives "Unlock for 6 hours".
            if (feature.hours == 0) {
                description = String.format(Locale.getDefault(), "%s\n",
                        feature.title);
            } else if (feature.hours == 24) {
                description = String.format(Locale.getDefault(), "%s\n\nUnlock for a day by watching an ad, or purchase forever from store",
                        feature.title);
            } else {
                description = String.format(Locale.getDefault(), "%s\n\nUnlock for %d hours by watching an ad, or purchase forever from store",
                        feature.title, feature.hours);
            }

            builder.setMessage(description)
                .setPositiveButton("Go to store", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.setCustomKey("LastClick","Go to store");
                        callback.onStoreRequested();
                        Intent intent = new Intent(context, StoreActivity.class);
                        context.startActivity(intent);
                    }
                });
            // The ad button is added only for a nonzero unlock time, matching the description
            // built above.
            if (feature.hours != 0) {
                builder.setNegativeButton("Watch an ad", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Analytics.setCustomKey("LastClick","Watch an ad");
                        // Stored before showRewardAd so the listener can call it when the reward
                        // arrives, which may be after this dialog is gone.
                        AdManager.unlockCallback = callback;
                        showRewardAd(context, feature, "Popup");
                    }
                });
            }
        }
        builder.create().show();
    }

    /**
     * Continuation of the caller whose interstitial is on screen; set by showInterstitial and
     * cleared on close.
     */
    public static AdFinishedListener pendingCallback = null;

    public static AdListener interstitialCallbacks = new AdListener() {
        public boolean adOpened = false;
        public void A() {}
        public void B() {
            adOpened = false;
        }
        public void D() {
            adOpened = false;
        }
        // pendingCallback.onAdFinished() runs here only if k() did not set adOpened since the
        // last reset. Either way the pending callback is cleared and a new interstitial is
        // requested right away.
        public void onAdClosed() {
            if (pendingCallback != null) {
                if (!adOpened) {
                    pendingCallback.onAdFinished();
                }
            }
            adOpened = false;
            pendingCallback = null;
            mInterstitialAd.load(buildAdRequest());
        }
        public void onAdFailedToLoad(int i) {
            adOpened = false;
            // After a failed load the next interstitial request is retried after 10 s (10 * 1000 ms).
            ActivityUtils.runDelayed(currentActivity, 10 * 1000, new Runnable() {
                @Override
                public void run() {
                    mInterstitialAd.load(buildAdRequest());
                }
            });
        }
        public void k() {
            adOpened = true;
        }
        public void onAdOpened() {}
    };

    /**
     * Time in ms of the last interstitial shown or rewarded ad closed. showInterstitial needs more
     * than 60 s since this, so closing a rewarded ad also delays the next interstitial.
     */
    public static long lastAdShownTime = 0;
    public static boolean adRequested = false;

    /**
     * Uses default builder settings; every interstitial and rewarded load goes through this.
     */
    public static AdRequest buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        return new AdRequest(builder, null);
    }

    /**
     * Logs under "Reward_ad" with the pending feature's description and is skipped when no reward
     * is pending.
     */
    public static void logRewardEvent(String name) {
        if (currentReward != null) {
            Analytics.logEvent("Reward_ad", name, currentReward.description);
        }
    }

    /**
     * Detaches the listener from the previous ad first, so that ad's late events no longer reach
     * rewardListener, then creates a fresh ad for currentActivity. The request goes straight to
     * the ad's service under its lock. With a null service nothing is sent, and a RemoteException
     * is only logged.
     */
    public static void loadRewardedAd() {
        if (mRewardedVideoAd != null) {
            ((RewardedVideoAdImpl) mRewardedVideoAd).setListener(null);
        }

        // Returning here leaves mRewardedVideoAd pointing at the previous ad, now without a
        // listener.
        if (currentActivity == null) return;

        mRewardedVideoAd = RewardedVideoAdFactory.getInstance().create(currentActivity);
        ((RewardedVideoAdImpl) mRewardedVideoAd).setListener(rewardListener);
        // Load the rewarded ad for the configured unit id
        String unitId = adUnitId;
        AdRequest request = buildAdRequest();
        RewardedVideoAdImpl rewardedAd = (RewardedVideoAdImpl) mRewardedVideoAd;
        AdRequestData requestData = request.requestData;
        // Holding the ad's lock keeps the service read and the load call together.
        synchronized (rewardedAd.lock) {
            RewardedAdService adService = rewardedAd.service;
            if (adService != null) {
                try {
                    RequestParcel requestParcel = RequestParcelBuilder.build(rewardedAd.context, requestData);
                    adService.loadAd(new RewardedAdRequest(requestParcel, unitId));
                } catch (RemoteException e) {
                    ClientLogger.warn("#007 Could not call remote method.", e);
                }
            }
        }
    }

    public static RewardedVideoAdListener rewardListener = new RewardedVideoAdListener() {
        public void onRewardedVideoStarted() {
            // The reset runs before the null check, so the loading dialog and timeout are cleared
            // even with no unlock callback.
            resetState();
            if (unlockCallback == null) return;

            logRewardEvent("Started");
            if (currentReward != null) {
                Analytics.logEvent("RewardVideo", "State", currentReward.sku + " started");
            }
        }

        public void onRewardedVideoCompleted() {
            logRewardEvent("Video completed");
        }

        public final void resetState() {
            if (timeoutHandler != null) {
                // Dropping the handler's pending messages cancels the 10 s timeout posted by
                // showRewardAd; while the user still waits and no ad is loaded, the timeout then
                // runs at once. Nulling the handler makes a second reset a no-op.
                timeoutHandler.removeCallbacksAndMessages(null);
                if (waitingForAd && !((RewardedVideoAdImpl) mRewardedVideoAd).isLoaded() && timeoutTask != null) {
                    timeoutHandler.post(timeoutTask);
                }
                timeoutHandler = null;
            }
            if (loadingDialog != null) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception ignored) { Analytics.logException(ignored); }
            }
            waitingForAd = false;
        }

        public void onRewardedVideoAdFailedToLoad(int i) {
            logRewardEvent("Failed to load");
            // Read before resetState clears it. A user still waiting gets an immediate retry (0
            // ms); otherwise the retry waits 10 s (10 * 1000 ms).
            boolean waiting = waitingForAd;
            resetState();
            ActivityUtils.runDelayed(currentActivity, waiting?0:(10*1000), new Runnable() {
                @Override
                public void run() {
                    AdManager.loadRewardedAd();
                }
            });
        }

        public void onRewardedVideoAdClosed() {
            // Set the last ad time
            lastAdShownTime = System.currentTimeMillis();
            // Each close requests a fresh ad so the next request can show without waiting.
            loadRewardedAd();
        }

        public void onRewardedVideoAdLeftApplication() {
            logRewardEvent("Left app");
            // Leaving the app ends the wait and closes the loading dialog just as a start does.
            resetState();
        }

        public void h0() {
        }

        public void onRewardedVideoAdLoaded() {
            // The ad is shown only if the user is still on the loading dialog. This is read
            // before resetState, which clears waitingForAd; the reset runs while the ad still
            // counts as loaded, so it does not report the load as failed.
            boolean waiting = waitingForAd;
            resetState();
            if (waiting) {
                logRewardEvent("Show");
                ((RewardedVideoAdImpl) mRewardedVideoAd).show();
            }
        }

        @Override
        public void onRewarded(RewardItem reward) {
            // The end time is now plus the feature's hours, e.g. 24 hours adds 86,400,000 ms. It
            // is saved with currentActivity before unlockCallback runs. With no pending feature,
            // an error is logged instead of unlocking.
            logRewardEvent("Rewarded");
            if (currentReward != null) {
                currentReward.unlocked = true;
                Date currentDate = new Date();
                currentReward.endTime = currentDate.getTime() + TimeUnit.HOURS.toMillis(currentReward.hours);
                currentReward.save(currentActivity);
                unlockCallback.onRewarded();
                Analytics.logEvent("RewardVideo","State",currentReward.sku + " rewarded");
            } else {
                final NullPointerException error = new NullPointerException("Reward error");
                try {Analytics.log("Error rewarding item"); Analytics.logException(error);} catch (Exception ignore) {}
            }

        }
    };

    /**
     * Returns true only when an interstitial is actually shown. When it is not shown,
     * callback.onAdFinished() is called at once, so the caller always continues.
     */
    public static boolean showInterstitial(String name, AdFinishedListener callback) {
        // Failures while logging to analytics are swallowed so they never stop the ad logic below.
        Analytics.setCustomKey("Last ad", name);
        // Log ads
        try {
            Bundle params = new Bundle();
            params.putString("Place", name);
            Analytics.tracker.logEvent("Inter_ad", params);
        } catch (Exception ignored) {
            // ignore analytics failures
        }

        // Reads the loaded state from the ad service. A missing ad or service, or a remote
        // failure, counts as not loaded.
        boolean adLoaded = false;
        if (mInterstitialAd != null) {
            InterstitialAdCore internalAd = mInterstitialAd.internalAd;
            try {
                InterstitialAdService adService = internalAd.service;
                if (adService != null) {
                    adLoaded = adService.isLoaded();
                }
            } catch (RemoteException e) {
                ClientLogger.warn("#007 Could not call remote method.", e);
                adLoaded = false;
            }
        }

        // All three must hold. For example, with the last ad 30 s ago, 30,000 is not greater than
        // 60,000 ms, so no ad is shown and the callback runs at once.
        boolean showAd = (adLoaded && !FeatureManager.getInstance().isUnlocked(AppState.removeAdsKey) && ((System.currentTimeMillis() - lastAdShownTime) > 60 * 1000));

        if (showAd) {
            // The callback is stored before show so onAdClosed can run it. The time is updated
            // now, so a second call within a minute falls through.
            pendingCallback = callback;
            lastAdShownTime = System.currentTimeMillis();
            mInterstitialAd.show();
        } else {
            if (callback != null) callback.onAdFinished();
        }
        return showAd;
    }

    public static void showRewardAd(final Context context, final Feature feature, final String source) {
        if (feature == null || context == null) {
            Toast.makeText(context, "Error showing ad. Please try again later", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set before any load or show so that every listener event logs and unlocks this feature.
        currentReward = feature;

        try {
            Bundle params = new Bundle();
            params.putString("Source", source);
            params.putString("Requested", feature.description);
            Analytics.tracker.logEvent("Reward_ad", params);
        } catch (Exception ignored) {
            // ignore analytics failures
        }

        // Creates and requests an ad when none exists; the loaded check below then runs right
        // after that request.
        if (mRewardedVideoAd == null) {
            loadRewardedAd();
        }

        // A loaded ad is shown at once without the dialog; currentReward is already set, so
        // onRewarded still unlocks the feature.
        if (mRewardedVideoAd != null && ((RewardedVideoAdImpl) mRewardedVideoAd).isLoaded()) {
            ((RewardedVideoAdImpl) mRewardedVideoAd).show();
        } else {
            loadingDialog = ProgressDialog.show(context, "", "Loading, please wait...", true);
            loadingDialog.show();
            waitingForAd = true;
            // Runs 10 s later unless a start, load, failure or leave has reset the state first. It
            // clears waitingForAd so an ad that loads later is not shown.
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    waitingForAd = false;
                    logRewardEvent("Timeout");
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception ignored) { Analytics.logException(ignored); }
                    }
                    Toast.makeText(context, "Could not load ad, please try again", Toast.LENGTH_SHORT).show();
                }
            };
            // Created on the calling thread, so the timeout runs on that thread's looper.
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(timeoutTask,10*1000);
        }
    }
}
