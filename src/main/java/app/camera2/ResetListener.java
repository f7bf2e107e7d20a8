/*
 * Checkbox listener that resets the activity's settings on every change, whether the box was
 * checked or unchecked.
 */
package app.camera2;

import com.draralix.CameraLib.Preferences.CheckBoxPreference;

public class ResetListener implements CheckBoxPreference.CheckedListener {
    public final SettingsPanel panel;

    public ResetListener(SettingsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onChecked(boolean checked) {
        panel.activity.resetSettings();
    }
}
