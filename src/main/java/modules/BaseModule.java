package modules;

import android.view.View;

import app.camera.CameraBaseActivity;

/**
 * A part of the camera screen's UI that follows the screen's rotation. orientation holds the
 * rotation (0, 90, 180 or 270 degrees) of the last refresh; the renderer lays its watermark out
 * by it.
 */
public abstract class BaseModule {
    public final CameraBaseActivity activity;
    /**
     * How far the camera sensor is turned from the display's natural orientation, in degrees.
     */
    public int sensorOrientation;
    public int orientation;

    public BaseModule(CameraBaseActivity activity) {
        this.activity = activity;
    }

    public abstract int getUiRotation();

    public abstract void applyRotation();

    public void hidePopup() {
    }

    /**
     * Closes the slider popup and the popup menu.
     */
    public void closePopup() {
        activity.setPopupVisible(false);
    }

    public int getRotation() {
        return getUiRotation();
    }

    /**
     * Lays the UI out again after a change of state or rotation.
     */
    public void refresh() {
        orientation = getUiRotation();
        applyRotation();
    }

    public void rotateView(View view, int degrees) {
        if (view != null)
            view.setRotation(degrees);
    }

    public void refreshViews() {
        activity.getWindow().getDecorView().requestLayout();
    }
}
