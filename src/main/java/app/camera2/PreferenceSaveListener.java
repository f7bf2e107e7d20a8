package app.camera2;

import com.draralix.CameraLib.Preferences.ListItem;
import controller.CameraController;

public class PreferenceSaveListener implements ListItem.ItemCallback {
    public final SettingsPanel panel;

    public PreferenceSaveListener(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClicked(ListItem item) {

    }

    @Override
    public void onItemSelected(ListItem item) {
        CameraController controller = panel.activity.cameraController;
        String mode = item.value;

        // Skipped in state 2 whether or not the controller is locked, unlike
        // PreferenceChangeListener. The item's value is the mode.
        if (controller.state != 2)
            controller.applySettingInternal(mode, false, true, true);
    }

    @Override
    public boolean shouldShowLock(ListItem item, int id) {
        return false;
    }
}
