/*
 * Runs the combined camera, video and image-editing screen on top of CameraBaseActivity, adding
 * effect locking, capture analytics, VR mode and photo filter sliders to the base click handlers.
 * onCreate builds the presenter and screen interface before the base setup. It then wires the
 * slider panel, the effect tab filled from the effects.json asset, and the settings tab through
 * settingsPanel. Static AppState fields (vrMode, photoBitmap, thumbnail, resultBitmap) are shared
 * with other code, and image mode finishes the screen when its bitmaps are gone. The presenter is
 * started in onResume, stopped in onStop and onSaveInstanceState, and its items are cleared in
 * onDestroy.
 */
package app.camera2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;

import com.google.gson.Gson;
import com.draralix.CameraLib.EffectModel.EffectsSet;
import com.draralix.CameraLib.EffectModel.SingleEffect;
import com.draralix.CameraLib.Preferences.CheckBoxPreference;
import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.CameraLib.Preferences.ListItem;
import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.CameraLib.store.AdManager;
import com.draralix.android.mirror.R;

import app.camera.CameraBaseActivity;
import app.camera.CameraScreenInterface;
import app.render.CameraRenderer;
import app.render.Effect;
import app.billing.FeatureManager;
import palette.AppState;
import palette.ActivityUtils;
import palette.PaletteCallback;
import palette.PalettePresenter;
import palette.SharedState;
import analytics.Analytics;
import device.CameraDevice;
import effects.EffectItem;
import effects.EffectSelectionListener;
import effects.EffectTabsController;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Main camera and editor screen. mode 0 is image editing, 1 is camera and 2 is video, as the
 * analytics labels in clickedTakePhoto show.
 */
public class CameraActivity2 extends CameraBaseActivity implements PaletteCallback {
    public int captureCount = 0;
    /**
     * Holds the selected effect, the filter seekbars and the tab host; onCreate and
     * onSaveInstanceState cast it to EffectTabsController, so the object stored here must be one.
     */
    public SettingsPanel settingsPanel;
    public MediaPlayer videoPlayer;
    public PalettePresenter presenter;
    public CameraRenderer cameraRenderer;
    public Uri outputUri;


    /**
     * Delegates to settingsPanel.applyEffects, passing changeNext through unchanged.
     */
    public Bitmap applyEffect(Bitmap bitmap, boolean changeNext) {
        return settingsPanel.applyEffects(bitmap, changeNext);
    }

    public void setTakingPhotoVisible(final boolean visible) {
        // Posts to the UI thread so this can be called from a capture thread; view visibility must
        // only be changed on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View progress = findViewById(R.id.takingPhotoProgress);
                progress.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setControlsVisible(boolean visible) {
        // Showing restores only the shutter buttons; the sliders and info text stay hidden until
        // other code shows them, and only hiding reapplies the UI rotation.
        if (visible) {
            findViewById(R.id.shutter_buttons).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(R.id.sliders_container).setVisibility(View.GONE);
        findViewById(R.id.shutter_buttons).setVisibility(View.GONE);
        findViewById(R.id.info_Text).setVisibility(View.GONE);
        mainUI.applyRotation();
    }

    @Override
    public void clickedExposure(View sender) {
        super.clickedExposure(sender);
    }

    @Override
    public void clickedExposureLock(View ignored) {
        super.clickedExposureLock(ignored);
    }

    public void clickedGalleryHd(View sender) {
        // Same action as the plain gallery button.
        clickedGallery(sender);
    }

    @Override
    public void clickedPauseVideo(View sender) {
        // Only video mode keeps its own recorded-time count; videoRecordingActive is read before
        // the base handler runs, so it is the state before this click.
        if (cameraController.isVideoMode()) {
            CameraRenderer recorder = this.renderer;
            boolean pausing = cameraController.videoRecordingActive;
            if (pausing) {
                // add the time recorded since the last resume
                long recorded = recorder.recordedMs;
                // Example: 2000 ms already recorded, a segment started at 10000 and a pause at
                // 13500 give 2000 + 3500 = 5500 ms.
                recorder.recordedMs = System.currentTimeMillis() - recorder.segmentStartMs + recorded;
                recorder.paused = true;
            } else {
                // Restarting the segment clock here means the next pause counts only the time
                // since this resume.
                recorder.segmentStartMs = System.currentTimeMillis();
                recorder.resumeRecording();
            }
        }
        super.clickedPauseVideo(sender);
    }

    @Override
    public void clickedSettings(View sender) {
        super.clickedSettings(sender);

    }

    @Override
    public void clickedShare(View sender) {
        super.clickedShare(sender);
    }

    @Override
    public void clickedSwitchCamera(View ignored) {
        super.clickedSwitchCamera(ignored);
    }

    @Override
    public void clickedSwitchVideo(View ignored) {
        super.clickedSwitchVideo(ignored);
    }

    @Override
    public void clickedTakePhoto(View sender) {
        // A locked effect opens the unlock dialog and returns without capturing, so capture must
        // be tapped again after unlocking.
        if (settingsPanel.isLocked(settingsPanel.effect.name)) {
            String effectKey = AppState.allEffectsKey;
            AdManager.showUnlockDialog(this, effectKey, new AdManager.UnlockCallback() {
                @Override
                public void onRewarded() {
                    // After a reward, hide the lock overlay and redraw the effect list so its lock
                    // markers update.
                    findViewById(R.id.take_photo_locked).setVisibility(View.GONE);
                    Horizontal_items widget = (Horizontal_items) findViewById(R.id.idEffectChoose);
                    if (widget != null) {
                        widget.adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onStoreRequested() {
                }
            });
            return;
        }
        // Closes any open popup before capturing.
        setPopupVisible(false);
        // Repeat taps while a photo is being taken are ignored, except in video mode, where the
        // tap still reaches the base handler.
        if (cameraController.takingPhoto && !cameraController.isVideoMode()) {
            return;

        }

        // The controller's label is only a fallback: mode 1 logs "Camera" even while the
        // controller is in video mode.
        String function = cameraController.isVideoMode() ? "Video" : "Photo";
        String mode = function;
        // Any other mode keeps the "Video" or "Photo" label.
        if (this.mode == 1) {
            mode = "Camera";
        } else if (this.mode == 0) {
            mode = "Image";
        } else if (this.mode == 2) {
            mode = "Video";
        }
        Effect effect = settingsPanel.effect;
        String filter = effect == null ? "" : effect.name;
        String front = "";
        // Camera facing is reported only in mode 1 and only when a device is present.
        if (this.mode == 1) {
            CameraDevice device = cameraController.device;
            if (device != null) {
                front = device.isFrontFacing() ? "Yes" : "No";
            }
        }
        int state = this.mode;
        // Usage is always "1" and State is the raw mode number; empty Front and Filter values are
        // left out of the event, and any analytics failure is swallowed so the capture still goes
        // ahead.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("Event", mode);
            bundle.putString("Usage", Integer.toString(1));
            bundle.putString("State", Integer.toString(state));
            if (front.length() != 0) {
                bundle.putString("Front", front);
            }
            if (filter.length() != 0) {
                bundle.putString("Filter", filter);
            }
            Analytics.tracker.logEvent("Capture", bundle);
        } catch (Exception ignored) {
        }
        super.clickedTakePhoto(sender);

    }

    @Override
    public void clickedTakePhotoVideoSnapshot(View sender) {
        super.clickedTakePhotoVideoSnapshot(sender);

    }

    @Override
    public void clickedTrash(View sender) {
        super.clickedTrash(sender);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        Analytics.setCustomKey("LastClick", "Back");
        // Back first closes an open sliders popup, then leaves VR mode, and only otherwise closes
        // the screen.
        if (mainUI.activity.findViewById(R.id.sliders_container).getVisibility() == View.VISIBLE) {
            mainUI.closePopup();
            return;
        }

        SettingsPanel panel = settingsPanel;
        // leave VR mode instead of closing the activity
        if (AppState.vrMode) {
            AppState.vrMode = false;
            panel.activity.setControlsVisible(true);
            panel.activity.updateLayout(null, false);
            return;
        }

        // When a result is shown, the renderer's watermark flag is reloaded from preferences,
        // defaulting to shown, before the base class handles back.
        if (!isShowingResult()) {
            presenter.update();
        } else {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            renderer.showWatermark =
                    sharedPref.getBoolean(getString(R.string.pref_show_watermark_key), true);
        }
        super.onBackPressed();

    }


    @Override
    public void onCreate(Bundle state) {
        SharedState.appName = getResources().getString(R.string.app_name);
        // requestWindowFeature must run before content is set, so the title and fullscreen flags
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setFlags(flag, flag);
        ActivityUtils.setupActivity(this);
        ActivityUtils.setupActivity(this);
        // Created before super.onCreate so they already exist during the base class setup.
        this.presenter = new PalettePresenter(this);
        this.appInterface = new CameraScreenInterface(this, state);
        super.onCreate(state);
        findViewById(R.id.id_vr_mode).setVisibility(View.GONE);

        SettingsPanel panel = settingsPanel;
        // photo filter sliders are only shown when editing an image
        if (panel.activity.mode != 0) {
            panel.activity.findViewById(R.id.photo_filters_id).setVisibility(View.GONE);
        } else {
            // Image mode needs both the full photo and its thumbnail; if either is missing the
            // error is logged and the screen is finished.
            if (AppState.photoBitmap == null || AppState.thumbnail == null) {
                Analytics.logException(new NullPointerException("bitmap is null at initPhotoFilters"));
                panel.activity.finish();
            }
            panel.brightnessSeekbar = (Preference_Seekbar) panel.activity.findViewById(R.id.brightnessSB);
            panel.contrastSeekbar = (Preference_Seekbar) panel.activity.findViewById(R.id.ContrastSB);
            panel.redSeekbar = (Preference_Seekbar) panel.activity.findViewById(R.id.RedSB);
            panel.greenSeekbar = (Preference_Seekbar) panel.activity.findViewById(R.id.GreenSB);
            panel.blueSeekbar = (Preference_Seekbar) panel.activity.findViewById(R.id.BlueSB);
            panel.saturationSeekbar = (Preference_Seekbar) panel.activity.findViewById(R.id.SaturationSB);
            panel.vignetteSeekbar = (Preference_Seekbar) panel.activity.findViewById(R.id.VignetteSB);
            // Six sliders are set to -100..100 while the vignette slider keeps its own range; all
            // seven report to the same listener.
            panel.brightnessSeekbar.setRange(-100, 100);
            panel.contrastSeekbar.setRange(-100, 100);
            panel.redSeekbar.setRange(-100, 100);
            panel.greenSeekbar.setRange(-100, 100);
            panel.blueSeekbar.setRange(-100, 100);
            panel.saturationSeekbar.setRange(-100, 100);
            panel.brightnessSeekbar.setNotifyApp(panel.seekbarListener);
            panel.contrastSeekbar.setNotifyApp(panel.seekbarListener);
            panel.redSeekbar.setNotifyApp(panel.seekbarListener);
            panel.greenSeekbar.setNotifyApp(panel.seekbarListener);
            panel.blueSeekbar.setNotifyApp(panel.seekbarListener);
            panel.saturationSeekbar.setNotifyApp(panel.seekbarListener);
            panel.vignetteSeekbar.setNotifyApp(panel.seekbarListener);
            // SettingsClickListener codes used here: 2 for the reset button, 3 for the vignette
            // lock button and 1 for the settings button below.
            panel.activity.findViewById(R.id.resetPhotoFilters).setOnClickListener(new SettingsClickListener(panel, 2));
            // Vignette is locked while the pro feature is locked, and its lock button gets a
            // listener only in that case.
            boolean vignetteLocked = FeatureManager.getInstance().isLocked(AppState.proFeatureKey);
            panel.vignetteSeekbar.setLocked(vignetteLocked);
            if (vignetteLocked) {
                panel.vignetteSeekbar.getLockBtn().setOnClickListener(new SettingsClickListener(panel, 3));
            }
        }
        // vrMode is static, so it is reset to keep a VR state from an earlier screen from carrying
        // over.
        AppState.vrMode = false;
        panel.activity.findViewById(R.id.manual_white_balance_container).setVisibility(View.GONE);
        panel.activity.findViewById(R.id.CompassView).setVisibility(View.GONE);
        panel.activity.findViewById(R.id.hidden_widgets).setVisibility(View.GONE);
        panel.activity.findViewById(R.id.masking_layout).setVisibility(View.GONE);
        panel.activity.findViewById(R.id.popup_container).setVisibility(View.GONE);
        ((CheckBoxPreference) panel.activity.findViewById(R.id.id_max_brightness))
                .setCheckboxCallback(new BrightnessListener(panel));
        // The debug button may be absent from the layout, hence the null check.
        Button debugButton = (Button) panel.activity.findViewById(R.id.id_debug_settings);
        if (debugButton != null) {
            debugButton.setVisibility(View.GONE);
        }
        Button settingsButton = (Button) panel.activity.findViewById(R.id.id_settings_btn);
        if (settingsButton != null) {
            settingsButton.setOnClickListener(new SettingsClickListener(panel, 1));
        }
        panel.tabHost = (TabHost) panel.activity.findViewById(R.id.tabs_container);
        // TabHost.setup must run before any tab is added.
        panel.tabHost.setup();

        EffectTabsController tabsController = (EffectTabsController) settingsPanel;
        tabsController.addTab(tabsController.activity, tabsController.tabHost, R.string.Effect_Choose_tab, R.drawable.ic_tab_effects,
                R.id.effect_choose_tab);
        String effectsJson;
        try {
            // Effects come from the effects.json asset, parsed with Gson into an EffectsSet.
            effectsJson = ActivityUtils.readAsset(tabsController.activity, "effects.json");
        } catch (IOException e) {
            Analytics.logException(e);
            effectsJson = null;
        }
        EffectsSet defaultSet = new EffectsSet();
        ArrayList<SingleEffect> defaultEffects = new ArrayList<>();
        defaultSet.singleEffects = defaultEffects;
        defaultEffects.add(new SingleEffect());
        EffectsSet effectsSet = new Gson().fromJson(effectsJson, EffectsSet.class);
        if (effectsSet.singleEffects == null) {
            Log.d("Psychedelic specific", "effectsData==null");
        }
        // Each JSON entry becomes an EffectItem, and the palette items are built in the same
        // order, so a palette position matches an index in effects.
        for (SingleEffect singleEffect : effectsSet.singleEffects) {
            tabsController.effects.add(new EffectItem(tabsController.activity, singleEffect));
        }
        ArrayList<ListItem> items = new ArrayList<>();
        for (Effect effect : tabsController.effects) {
            items.add(new ListItem(effect));
        }
        ((Horizontal_items) tabsController.activity.findViewById(R.id.idEffectChoose)).selectable = true;
        CameraActivity2 tabsActivity = tabsController.activity;
        tabsActivity.presenter.bindPalettes(tabsActivity.findViewById(R.id.idEffectChoose), items,
                new EffectSelectionListener(tabsController));
        // The first effect becomes the initial selection, so effects.json must list at least one.
        tabsController.setEffect(tabsController.effects.get(0));

        // The second tab is labelled as image settings in mode 0 and as camera settings otherwise.
        if (mode == 0) {
            settingsPanel.addTab(this, settingsPanel.tabHost, R.string.image, R.drawable.ic_tab_image,
                    R.id.settings_tab);
        } else {
            settingsPanel.addTab(this, settingsPanel.tabHost, R.string.Camera_Settings_tab, R.drawable.ic_tab_camera_settings,
                    R.id.settings_tab);
        }
        if (AppState.vrAvailable) {
            // The checkbox acts as a button: it unchecks itself, turns VR mode on and hides the
            // controls, and onBackPressed reverses this.
            final CheckBoxPreference vrModeCheckbox = (CheckBoxPreference) findViewById(R.id.id_vr_mode);
            vrModeCheckbox.setVisibility(View.VISIBLE);
            vrModeCheckbox.setChecked(false);
            vrModeCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vrModeCheckbox.setChecked(false);
                    Analytics.setCustomKey("LastClick", "id_vr_mode");
                    AppState.vrMode = true;
                    setControlsVisible(false);
                    updateLayout(null, false);
                }
            });
        }
        // Kept hidden but brought to the front so it draws above its siblings when shown.
        findViewById(R.id.userInfo).setVisibility(View.GONE);
        findViewById(R.id.userInfo).bringToFront();
        // The watermark preference is set to true only when both the pro and watermark features
        // are locked; featuresLocked is only ever set to true here.
        if (FeatureManager.getInstance().isLocked(AppState.proFeatureKey)
                && FeatureManager.getInstance().isLocked(AppState.watermarkFeatureKey)) {
            ActivityUtils.putBooleanPref(this, R.string.pref_show_watermark_key, true);
            SharedState.featuresLocked = true;
        } else {
            ActivityUtils.putBooleanPref(this, R.string.pref_show_watermark_key, false);
        }
    }

    @Override
    public void onDestroy() {
        // Recycles the shared static bitmaps without clearing the fields, which is why
        // onRestoreInstanceState checks isRecycled and not only null.
        if (AppState.thumbnail != null) {
            AppState.thumbnail.recycle();
        }
        if (AppState.photoBitmap != null) {
            AppState.photoBitmap.recycle();
        }

        if (AppState.resultBitmap != null) {
            AppState.resultBitmap.recycle();
        }
        // Drops the presenter's items after the stops done in onStop.
        presenter.items.clear();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        String settings = AdManager.adSettings;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // An image-mode screen coming back without its thumbnail is finished; logging errors are
        // ignored so finish still runs.
        if (mode == 0) {
            if (AppState.thumbnail == null) {
                String message = "onRestart with null bitmap";
                NullPointerException e = new NullPointerException(message);
                try {
                    Analytics.log(message);
                    Analytics.logException(e);
                } catch (Exception ignored) {
                }
                finish();
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle state) {
        // A thumbnail recycled by onDestroy cannot be drawn, so image mode finishes before the
        // state is restored.
        if (mode == 0) {
            if (AppState.thumbnail != null && AppState.thumbnail.isRecycled()) {
                finish();
            }
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts what onStop and onSaveInstanceState stopped.
        this.presenter.startAll();

        String k = AdManager.adSettings;
        try {
            // The ad view is always hidden here; a missing view is logged and otherwise ignored.
            findViewById(R.id.cameraAdView).setVisibility(View.GONE);
        } catch (Exception e) {
            try {
                Analytics.log("");
                Analytics.logException(e);
            } catch (Exception ignored) {
            }
        }

        if (mode == 0) {
            // Image mode cannot continue without its full photo, so the screen finishes.
            if (AppState.photoBitmap == null) {
                String message = "On resume with null bitmap";
                NullPointerException e = new NullPointerException(message);
                try {
                    Analytics.log(message);
                    Analytics.logException(e);
                } catch (Exception ignored) {
                }
                finish();
            }
        }
        // Until StartRunnable marks the camera as started, the current effect is set again on each
        // resume.
        if (!cameraController.cameraStarted) {
            if (settingsPanel != null) {
                if (settingsPanel.effect != null) {
                    settingsPanel.setEffect(settingsPanel.effect);
                }
            }
        }
        this.presenter.update();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (settingsPanel != null) {
            EffectTabsController tabsController = (EffectTabsController) settingsPanel;
            try {
                Effect effect = tabsController.effect;
            } catch (Exception e) {
            }
        }

        // stopAll also runs in onStop, so it can be called twice before the next onResume.
        presenter.stopAll();
    }

    @Override
    public void onStop() {
        // Stops the presenter's bound items; they are started again on resume and dropped at
        // destroy.
        presenter.stopAll();
        super.onStop();
    }

    public void togglePopup(View ignored) {
        // Any non-visible state, GONE or INVISIBLE, toggles to VISIBLE.
        View sliders = findViewById(R.id.sliders_container);
        sliders.setVisibility(sliders.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

}
