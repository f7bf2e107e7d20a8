/*
 * Waits for the panel's first layout pass, applies the UI rotation once, and then plays a 100 ms
 * scale-in animation on the panel.
 */
package app.camera2;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class PanelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RotationController panelController;
    public final ViewGroup panel;

    public PanelLayoutListener(RotationController panelController, long prevFrameTimeNs, ViewGroup panel) {
        this.panelController = panelController;
        this.panel = panel;
    }

    @Override
    public void onGlobalLayout() {
        panelController.applyRotation();
        ViewTreeObserver obs = panel.getViewTreeObserver();
        // Removing itself makes this run only once; later layout passes do not rotate or animate
        // again.
        obs.removeOnGlobalLayoutListener(this);
        // grow the panel from the side the UI is placed on
        float pivotY = PreferenceManager.getDefaultSharedPreferences(panelController.activity)
                .getString("preference_ui_placement", "ui_right")
                .equals("ui_right") ? 0 : 1.f;
        // Grows from the right edge, from the top when the UI sits on the right (the default) and
        // from the bottom otherwise.
        Animation animation = new ScaleAnimation(0.f, 1.f, 0.f, 1.f, Animation.RELATIVE_TO_SELF, 1.f,
                Animation.RELATIVE_TO_SELF, pivotY);
        animation.setDuration(100);
        panel.setAnimation(animation);

    }
}
