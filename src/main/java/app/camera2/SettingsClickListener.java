/*
 * One click listener serves several settings-panel buttons, and the constructor's mode chooses the
 * action. Mode 0 shows the settings, logs the click and requests an interstitial. Mode 1 hides the
 * settings. Mode 2 zeroes every effect seekbar. Any other value opens the unlock dialog for the
 * advanced options.
 */
package app.camera2;

import android.view.View;

import com.draralix.CameraLib.store.AdManager;
import analytics.Analytics;
import palette.AppState;

import java.util.Objects;

public final class SettingsClickListener
    implements View.OnClickListener {
    public final int mode;
    public final SettingsPanel panel;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                SettingsPanel panel = this.panel;
                Objects.requireNonNull(panel);
                Analytics.logEvent("LastClick", "id_debug_settings");
                panel.activity.setSettingsVisible(true);
                // The main UI is refreshed after the visibility change so that it matches the new
                // settings state.
                panel.activity.mainUI.refresh();
                AdManager.showInterstitial("Debugg", null);
                break;
            }
            case 1: {
                SettingsPanel panel = this.panel;
                Objects.requireNonNull(panel);
                Analytics.logEvent("LastClick", "id_settings_btn");
                panel.activity.setSettingsVisible(false);
                panel.activity.mainUI.refresh();
                break;
            }
            case 2: {
                SettingsPanel panel = this.panel;
                // Zero is the neutral reading for every seekbar, since applyEffects adds no filter
                // for a zero value, so these calls remove every adjustment.
                panel.saturationSeekbar.setValue(0);
                panel.brightnessSeekbar.setValue(0);
                panel.redSeekbar.setValue(0);
                panel.greenSeekbar.setValue(0);
                panel.blueSeekbar.setValue(0);
                panel.contrastSeekbar.setValue(0);
                panel.vignetteSeekbar.setValue(0);
                break;
            }
            default: {
                SettingsPanel panel = this.panel;
                CameraActivity2 activity = panel.activity;
                // requireNonNull makes a missing activity fail here rather than inside the unlock
                // dialog.
                Objects.requireNonNull(activity);
                // A reward unlocks only the vignette seekbar, through LockReleaseListener.
                AdManager.showUnlockDialog(activity, AppState.advancedOptionsKey, new LockReleaseListener(panel));
                break;
            }
        }
    }

    public SettingsClickListener(SettingsPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }
    
}
