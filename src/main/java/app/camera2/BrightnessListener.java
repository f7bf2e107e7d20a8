/*
 * Checkbox listener that sets the activity window's screen brightness to full when checked, then
 * posts the edited attributes to the UI thread.
 */
package app.camera2;

import android.view.WindowManager;

import com.draralix.CameraLib.Preferences.CheckBoxPreference;

public final class BrightnessListener implements CheckBoxPreference.CheckedListener {
    public final SettingsPanel panel;

    @Override
    public final void onChecked(boolean checked) {
        SettingsPanel panel = this.panel;
        WindowManager.LayoutParams attributes = panel.activity.getWindow().getAttributes();
        if (checked) {
            attributes.screenBrightness = 1.0f;
        } else {
            // Negative means no override, so the system brightness setting applies again.
            attributes.screenBrightness = -1.0f;
        }

        panel.activity.runOnUiThread(new ui.BrightnessRunnable(panel, attributes));
    }

    public BrightnessListener(SettingsPanel panel) {
        this.panel = panel;
    }
    
}
