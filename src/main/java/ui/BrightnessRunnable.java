package ui;

import android.view.WindowManager;

import app.camera2.SettingsPanel;

/**
 * Applies changed window attributes (the screen brightness) to the panel's screen.
 */
public class BrightnessRunnable implements Runnable {
    public final SettingsPanel panel;
    public final WindowManager.LayoutParams attributes;

    public BrightnessRunnable(SettingsPanel panel, WindowManager.LayoutParams attributes) {
        this.panel = panel;
        this.attributes = attributes;
    }

    @Override
    public void run() {
        panel.activity.getWindow().setAttributes(attributes);
    }
}
