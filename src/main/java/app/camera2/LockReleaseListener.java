package app.camera2;

import com.draralix.CameraLib.store.AdManager;

/**
 * A rewarded unlock releases only the vignette seekbar. A store request does nothing.
 */
public class LockReleaseListener implements AdManager.UnlockCallback {
    public final SettingsPanel panel;

    public LockReleaseListener(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRewarded() {
        panel.vignetteSeekbar.setLocked(false);
    }

    @Override
    public void onStoreRequested() {

    }
}
