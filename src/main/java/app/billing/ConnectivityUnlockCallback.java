/*
 * When a network becomes available, this requests ads once per process state. On the UI thread it
 * loads an interstitial ad for the token's ad unit, unless remove-ads is unlocked, and then loads
 * a rewarded ad. The shared AdManager.adRequested flag keeps later network callbacks from
 * requesting again.
 */
package app.billing;

import android.net.ConnectivityManager;
import android.net.Network;

import com.draralix.CameraLib.store.AdManager;

import ads.InterstitialLoader;
import analytics.Analytics;
import palette.AppState;

public class ConnectivityUnlockCallback extends ConnectivityManager.NetworkCallback {

    /**
     * Ad unit id handed to the interstitial loader.
     */
    public final String token;

    public ConnectivityUnlockCallback(String token) {
        // Provide the adId string via a constructor
        this.token = token;
    }

    @Override
    public void onAvailable(Network network) {
        AdManager.currentActivity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                String adId = token;

                // The flag is set only after a successful request, so any later onAvailable call
                // returns here.
                if(AdManager.adRequested) {
                    return;
                }

                FeatureManager manager = FeatureManager.getInstance();
                if (!manager.isUnlocked(AppState.removeAdsKey)) {
                    try {
                        AdManager.mInterstitialAd = new InterstitialLoader(AdManager.currentActivity);
                        AdManager.mInterstitialAd.setAdUnit(adId);
                        AdManager.mInterstitialAd.setListener(AdManager.interstitialCallbacks);
                        AdManager.mInterstitialAd.load(AdManager.buildAdRequest());
                    } catch (Exception e) {
                        Analytics.logException(e);
                        // Returning before the flag is set lets the next available network retry
                        // the whole request.
                        return;
                    }
                }
                AdManager.adRequested = true;
                // This runs even when remove-ads is unlocked; only the interstitial is skipped.
                AdManager.loadRewardedAd();
            }
        });
    }

    @Override
    public void onLost(Network network) { }
}
