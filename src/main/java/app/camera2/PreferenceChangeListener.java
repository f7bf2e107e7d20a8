package app.camera2;

import com.draralix.CameraLib.Preferences.ListItem;
import controller.CameraController;

public class PreferenceChangeListener implements ListItem.ItemCallback {
    public final SettingsPanel panel;

    public PreferenceChangeListener(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClicked(ListItem item) {

    }

    @Override
    public void onItemSelected(ListItem item) {
        CameraController controller = panel.activity.cameraController;
        String value = item.value;

        // The setting is applied unless the controller is in state 2 and not locked. The item's
        // value is the setting value.
        if (controller.state != 2 || controller.locked)
            controller.applySetting(value, true);
    }

    @Override
    public boolean shouldShowLock(ListItem item, int id) {
        return false;
    }
}
