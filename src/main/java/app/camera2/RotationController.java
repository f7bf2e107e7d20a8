package app.camera2;

import android.graphics.Matrix;
import android.graphics.Point;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.draralix.android.mirror.R;

import app.camera.CameraBaseActivity;
import controller.CameraController;
import device.CameraDevice;
import modules.BaseModule;
import preview.PreviewHolder;

import java.util.Objects;

/**
 * Turns the camera screen's UI to match the display rotation combined with the sensorOrientation
 * value: it transforms the camera preview, rotates the on-screen controls, animates the info text
 * and masking overlays, and sizes and places the sliders panel.
 */
public class RotationController extends BaseModule {
    /**
     * Cast from the constructor argument, so constructing this with any other CameraBaseActivity
     * subclass throws a ClassCastException.
     */
    public final CameraActivity2 cameraActivity;
    /**
     * -1 means the overlay has not been turned yet; after the first pass it holds 1, which matches
     * no real rotation, so the following call always turns the overlay again.
     */
    public int lastInfoRotation = -1; // info_Text's rotation
    public int lastMaskRotation = -1; // masking's rotation


    public RotationController(CameraBaseActivity baseActivity) {
        super(baseActivity);
        cameraActivity = (CameraActivity2) baseActivity;
    }

    @Override
    public void hidePopup() {
        // Hides the popup container first, then tells the activity that the popup is gone.
        ViewGroup popup_container = (ViewGroup) cameraActivity.findViewById(R.id.popup_container);
        popup_container.setVisibility(View.GONE);
        cameraActivity.onPopupHidden();
    }

    public void hideSliders() {
        (cameraActivity.findViewById(R.id.sliders_container)).setVisibility(View.GONE);
        (cameraActivity.findViewById(R.id.manual_exposure_container)).setVisibility(View.GONE);
        (cameraActivity.findViewById(R.id.manual_white_balance_container)).setVisibility(View.GONE);
    }

    /**
     * Converts the display's Surface constant to degrees, adds sensorOrientation and negates
     * modulo 360. For example, sensorOrientation 90 with ROTATION_90 gives (360 - 180) % 360 =
     * 180, and sensorOrientation 270 with ROTATION_0 gives 90. The outer % 360 turns a result of
     * 360 into 0. An unrecognised rotation value leaves degrees at 0.
     */
    public int getUiRotation() {
            int rotation = cameraActivity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }
            int result = (360 - (sensorOrientation + degrees) % 360) % 360;

            return result;
    }

    /**
     * Stores the UI rotation on the controller, transforms the preview, rotates the controls and
     * overlays, lays out the sliders panel, and ends with refreshViews.
     */
    public void applyRotation() {
        // rotates the UI
        int rotation = getUiRotation();
        cameraActivity.cameraController.uiRotation = rotation;
        Point display_size = new Point();
        Display display = cameraActivity.getWindowManager().getDefaultDisplay();
        display.getSize(display_size);

        // the preview is only transformed once the camera device is set up
        CameraController camera_controller = cameraActivity.cameraController;
        if (camera_controller.device != null && (cameraActivity.mode == 0 || cameraActivity.mode == 2)) {
            PreviewHolder preview = camera_controller.preview;
            View camera_view = preview.getView();

            float camera_cx = ((float) camera_view.getWidth()) / 2.0f;
            float camera_cy = ((float) camera_view.getHeight()) / 2.0f;

            // facing 0 gets an extra half turn
            int mirrorCompensation = cameraActivity.mode == 0 ? 180 : 0;
            // For example, rotation 90 in mode 0 turns the preview by 270, while mode 2 turns it
            // by 90.
            int totalRotation = (rotation + mirrorCompensation) % 360;

            Matrix matrix = new Matrix();

            // rotate the preview around its center
            matrix.preRotate(totalRotation, camera_cx, camera_cy);

            CameraDevice.Size size = cameraActivity.cameraController.device.getPreviewSize();
            double aspect_ratio;

            // A quarter turn swaps the preview's axes, so the ratio is inverted. A 1920x1080
            // preview gives 0.5625 here, so x is scaled by 0.5625 and y by about 1.78. At 0 or 180
            // it gives 1.78 and the matrix is not scaled.
            if (rotation == 90 || rotation == 270) {
                aspect_ratio = ((double) size.height) / (double) size.width;
                cameraActivity.cameraController.setAspectRatio(aspect_ratio);

                // stretch the rotated preview back to the view's proportions
                matrix.postScale((float) aspect_ratio, (float) (1.0f / aspect_ratio), camera_cx, camera_cy);
            }
            else
            {
                aspect_ratio = ((double) size.width) / (double) size.height;
                cameraActivity.cameraController.setAspectRatio(aspect_ratio);
            }

            preview.setTransform(matrix);
        }

        {

            // change the view rotations
            rotateView(cameraActivity.findViewById(R.id.gallery), rotation);
            rotateView(cameraActivity.findViewById(R.id.popup), rotation);
            rotateView(cameraActivity.findViewById(R.id.exposure_lock), rotation);
            rotateView(cameraActivity.findViewById(R.id.switch_camera), rotation);
            rotateView(cameraActivity.findViewById(R.id.take_photo), rotation);
            rotateView(cameraActivity.findViewById(R.id.show_seek_bars), rotation);
            rotateView(cameraActivity.findViewById(R.id.switch_video), rotation);
            rotateView(cameraActivity.findViewById(R.id.pause_video), rotation);
            rotateView(cameraActivity.findViewById(R.id.take_photo_when_video_recording), rotation);
            rotateView(cameraActivity.findViewById(R.id.userInfo), rotation);
            rotateView(cameraActivity.findViewById(R.id.take_photo_locked), rotation);

            // Fails here, before any overlay is touched, when settingsPanel is null.
            Objects.requireNonNull(cameraActivity.settingsPanel);
            rotateOverlays();

            final FrameLayout sliders = (FrameLayout) cameraActivity.findViewById(R.id.sliders_container);

            final View shutter_bar = cameraActivity.findViewById(R.id.shutter_buttons);

            final int ad_height = (cameraActivity.findViewById(R.id.cameraAdView)).getHeight();

            double scale = cameraActivity.getResources().getDisplayMetrics().density;

            // The 260 and 330 density-independent sizes become pixels. At density 2 that is 520 by
            // 660.
            double fixedWidth = scale * 260;
            double fixedHeight = 330 * scale;

            // size the sliders panel and place it next to the shutter buttons, centered vertically
            double x;
            int width, height;
            // At 90 or 270 the panel is drawn turned a quarter turn. Its width is therefore
            // limited by the display height, and its height by half the horizontal space left over
            // after the ad and the shutter bar.
            if (rotation == 90 || rotation == 270) {
                width = (int) Math.min(display_size.y * 0.9f, fixedWidth);
                height = (int) Math.min((display_size.x - ad_height - shutter_bar.getWidth()) * 0.5, fixedHeight);

                // Rotating about its centre makes the panel's visible width equal to its height,
                // so its visible right edge is x + (width + height) / 2. With width 520, height
                // 400, display width 1920 and shutter width 200, x is 1260, which puts that edge
                // at 1720, against the shutter bar.
                x = display_size.x - shutter_bar.getWidth() - (height + width) / 2.0;
            }
            else {
                width = (int) Math.min(display_size.x * 0.9f, fixedWidth);
                // Unrotated, the panel's right edge sits directly against the shutter bar, and
                // twice the ad height is kept free vertically.
                height = (int) Math.min(display_size.y - ad_height * 2, fixedHeight);

                x = display_size.x - shutter_bar.getWidth() - width;
            }

            // Centres the panel vertically. The rotated case keeps the same centre, because
            // rotation happens about the view's centre.
            double y = (display_size.y - height) / 2.0;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);

            sliders.setLayoutParams(params);
            sliders.setX((float) x);
            sliders.setY((float) y);

            rotateView(sliders, rotation);
        }
        refreshViews();

    }

    public boolean isSlidersVisible()
    {
        // Reports the sliders container's own visibility only.
        return cameraActivity.findViewById(R.id.sliders_container).getVisibility() == View.VISIBLE;
    }

    /**
     * Each overlay is turned only while it is visible. A hidden overlay leaves its stored rotation
     * unchanged, so it is caught up on a later call once it is shown again.
     */
    public void rotateOverlays() {
        int rotation = getUiRotation();

        final View info_Text = cameraActivity.findViewById(R.id.info_Text);
        if( lastInfoRotation != rotation && info_Text.getVisibility() == View.VISIBLE ) {

            int animation_ms = 100;

            // Runs only once: += 2 takes -1 to 1.
            if( lastInfoRotation < 0 ) {
                // first pass: offset the rotation by a quarter turn and skip the animation
                lastInfoRotation += 2;
                // For example, UI rotation 0 first snaps the text to 90 with no animation. Because
                // 1 is then stored, the next call animates it to 0.
                rotation += 90;
                rotation %= 360;
                animation_ms = 0;
            }
            else {
                lastInfoRotation = rotation;
            }

            // At 90 the pivot sits at half the height on both axes, so the top-left square of the
            // view stays fixed. The view is then shifted by height minus width along y. The pivot
            // is set only when it differs, to avoid resetting it on each call.
            if (rotation == 90) 
            {
                if (info_Text.getPivotX() != (info_Text.getHeight() / 2.0f)) {
                    info_Text.setPivotX(info_Text.getHeight() / 2.0f);
                    info_Text.setPivotY(info_Text.getHeight() / 2.0f);
                }

                animateRotation(info_Text, rotation, 0, info_Text.getHeight() - info_Text.getWidth(), animation_ms);
            }
            else
            {
                // Translations are cleared at once rather than animated, so a leftover 90-degree
                // shift does not linger during the turn.
                info_Text.setTranslationX(0.0f);
                info_Text.setTranslationY(0.0f);

                if (rotation == 270) {
                    info_Text.setPivotX(info_Text.getHeight() / 2.0f);
                    info_Text.setPivotY(info_Text.getHeight() / 2.0f);
                    animateRotation(info_Text, rotation, 0, 0, animation_ms);
                }
                else
                {
                    // At 0 or 180 the text turns about its true centre.
                    info_Text.setPivotX(info_Text.getWidth() / 2.0f);
                    info_Text.setPivotY(info_Text.getHeight() / 2.0f);
                    animateRotation(info_Text, rotation, 0, 0, animation_ms);
                }
            }
        }

        // The masking layout turns from the display's rotation, not the info text's offset one.
        rotation = getUiRotation();
        final View masking = cameraActivity.findViewById(R.id.masking_layout);
        if (lastMaskRotation != rotation && masking.getVisibility() == View.VISIBLE) {

            int animation_ms = 100;

            if( lastMaskRotation < 0 ) {
                // (see comment above for info_text)
                lastMaskRotation += 2;
                rotation += 90;
                rotation %= 360;
                animation_ms = 0;
            }
            else {
                lastMaskRotation = rotation;
            }

            if (rotation == 90) 
            {
                if (masking.getPivotX() != (masking.getHeight() / 2.0f)) {
                    masking.setPivotX(masking.getHeight() / 2.0f);
                    masking.setPivotY(masking.getHeight() / 2.0f);
                }

                // Unlike the info text, the masking at 90 is also shifted along x, by width minus
                // height, as well as along y.
                animateRotation(masking, rotation, masking.getWidth() - masking.getHeight(), masking.getHeight() - masking.getWidth(), animation_ms);

            }
            else
            {
                masking.setTranslationX(0.0f);
                masking.setTranslationY(0.0f);

                if (rotation == 270) {
                    masking.setPivotX(masking.getHeight() / 2.0f);
                    masking.setPivotY(masking.getHeight() / 2.0f);
                    // At 270 only the x shift is applied.
                    animateRotation(masking, rotation, masking.getWidth() - masking.getHeight(), 0, animation_ms);
                }
                else
                {
                    masking.setPivotX(masking.getWidth() / 2.0f);
                    masking.setPivotY(masking.getHeight() / 2.0f);
                    animateRotation(masking, rotation, 0, 0, animation_ms);
                }
            }
        }
    }

    public void animateRotation(View view, float rotation, float dx, float dy, int animation_ms)
    {
        // Works relative to the view's current rotation, which can lie outside 0 to 360 after
        // earlier rotationBy calls. For example, a current 270 with a target of 0 gives -270,
        // which is wrapped to +90. A difference of exactly ±180 is not wrapped.
        float targetRotation = rotation - view.getRotation();
        // take the short way round, e.g. for 270->0 degrees
        if (targetRotation > 181.0f)
            targetRotation -= 360f;
        else if (targetRotation < -181.0f)
            targetRotation += 360f;
        // The translations are absolute end values, not offsets. A duration of 0 applies the turn
        // immediately.
        view.animate().rotationBy(targetRotation).translationX(dx).translationY(dy).setDuration(animation_ms).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }
}
