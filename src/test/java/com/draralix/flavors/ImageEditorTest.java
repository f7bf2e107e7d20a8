/*
 * Exercises the photo editor screen against a flat-coloured picture placed in AppState. Before
 * each test, a 300x200 thumbnail is filled with SOURCE, scaled to a 150x100 photo, and copied into
 * a mutable preview, and the activity is then built from an intent. Each test then creates the
 * activity, either plainly or through ScreenRunner when rendering is needed. The tests check four
 * things: that each slider shifts the preview's pixels, that the vignette stays locked, that a
 * taken result is saved, shared and trashed, and that a missing thumbnail ends the screen with the
 * failed result code.
 */
package com.draralix.flavors;

import static com.draralix.flavors.ScreenRunner.click;
import static com.draralix.flavors.ScreenRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.draralix.CameraLib.Preferences.Preference_Seekbar;
import com.draralix.android.mirror.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.billing.Feature;
import app.billing.FeatureManager;
import app.camera.CameraBaseActivity;
import app.camera2.SettingsPanel;
import palette.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {
    /**
     * The filter checks compare each channel against these values: red 120, green 100 and blue 80.
     */
    static final int SOURCE = Color.rgb(120, 100, 80);
    /**
     * Built fresh in each setup but not yet created, so each test chooses how far to start it, and
     * it is torn down after each test.
     */
    ActivityController<ImageActivity> controller;

    @Before
    public void loadImage() {
        // as MainMenu leaves it after loading a picture
        AppState.thumbnail = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        AppState.thumbnail.eraseColor(SOURCE);
        // The preview is half the source size, so its centre pixel is (75, 50), while the saved
        // result is expected at the full 300x200.
        AppState.photoBitmap = Bitmap.createScaledBitmap(AppState.thumbnail, 150, 100, true);
        // A separate mutable copy; every pixel check below reads the filtered result from this
        // bitmap.
        AppState.previewBitmap = AppState.photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        controller = Robolectric.buildActivity(ImageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("fileFromCamera", true));
    }

    @After
    public void close() {
        // Runs even when the activity has already finished itself, as in the test with no image.
        controller.pause().stop().destroy();
    }

    @Test
    public void theSlidersChangeThePreview() {
        ImageActivity activity = controller.setup().get();
        SettingsPanel panel = activity.settingsPanel;
        // Brightness at 50 must raise all three channels above the source's 120/100/80 at the
        // preview's centre.
        int[] brighter = move(panel.brightnessSeekbar, 50, 75, 50);
        assertTrue(brighter[0] > 120 && brighter[1] > 100 && brighter[2] > 80);
        // Contrast at 50 lowers red below 120 and blue below 80, yet widens their gap beyond the
        // source's 120 - 80 = 40.
        int[] contrast = move(panel.contrastSeekbar, 50, 75, 50);
        assertTrue(contrast[0] < 120 && contrast[2] < 80 && contrast[0] - contrast[2] > 40);
        assertTrue(move(panel.redSeekbar, 50, 75, 50)[0] > 120);
        assertTrue(move(panel.greenSeekbar, 50, 75, 50)[1] > 100);
        assertTrue(move(panel.blueSeekbar, 50, 75, 50)[2] > 80);
        // Saturation at -100 should turn the pixel grey, so red and blue must land within 2 of
        // each other.
        int[] grey = move(panel.saturationSeekbar, -100, 75, 50);
        assertEquals(grey[0], grey[2], 2);
        // the vignette darkens the corners, not the middle
        assertEquals(120, move(panel.vignetteSeekbar, 60, 75, 50)[0], 1);
        // The same vignette strength at the corner (0, 0) must pull red below 100.
        assertTrue(move(panel.vignetteSeekbar, 60, 0, 0)[0] < 100);

        // Non-zero values are set first so the reset has something to undo; afterwards every
        // slider reads 0 and the centre pixel is exactly SOURCE again.
        panel.contrastSeekbar.setValue(30);
        panel.redSeekbar.setValue(-40);
        click(activity, R.id.resetPhotoFilters);
        for (Preference_Seekbar slider : new Preference_Seekbar[]{panel.brightnessSeekbar, panel.contrastSeekbar,
                panel.redSeekbar, panel.greenSeekbar, panel.blueSeekbar, panel.saturationSeekbar, panel.vignetteSeekbar})
            assertEquals(0, slider.getProgress(), 0);
        assertEquals(SOURCE, AppState.previewBitmap.getPixel(75, 50));
    }

    /**
     * Sets the slider, reads the preview's pixel, and puts the slider back.
     */
    static int[] move(Preference_Seekbar slider, int value, int x, int y) {
        // Because the previous call put its slider back to 0, only this one filter is in effect
        // when the pixel is read.
        slider.setValue(value);
        int pixel = AppState.previewBitmap.getPixel(x, y);
        // Resetting here keeps the next reading from compounding with this one.
        slider.setValue(0);
        return new int[]{Color.red(pixel), Color.green(pixel), Color.blue(pixel)};
    }

    @Test
    public void theVignetteStaysLockedWhileTheProFeatureIs() {
        ImageActivity activity = controller.setup().get();
        Preference_Seekbar vignette = activity.settingsPanel.vignetteSeekbar;
        // The vignette starts locked and its seek bar is disabled before any feature is
        // registered.
        assertTrue(vignette.locked);
        assertFalse(vignette.seekBar.isEnabled());
        Feature feature = new Feature(activity, AppState.advancedOptionsKey);
        feature.nameResId = R.string.vignette;
        // FeatureManager is a shared singleton, so the feature is removed at the end to keep it
        // out of later tests.
        FeatureManager.getInstance().features.add(feature);
        vignette.getLockBtn().performClick();
        // Tapping the lock opens a dialog but, with nothing bought or unlocked, leaves the slider
        // locked.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(vignette.locked);
        FeatureManager.getInstance().features.remove(feature);
    }

    @Test
    public void theResultIsSavedSharedAndTrashed() {
        // Taking a picture needs the renderer, which only starts once a preview surface is handed
        // over.
        ImageActivity activity = ScreenRunner.startWithSurface(controller);
        click(activity, R.id.take_photo);
        // Runs the main looper until the result is shown, for up to 5 s.
        waitFor(activity::isShowingResult);
        File saved = new File(activity.resultPath);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the image bounds are decoded, which is enough to check the saved size without
        // loading pixels.
        size.inJustDecodeBounds = true;
        CameraBaseActivity.decode(saved.getPath(), size);
        // the whole source image, not the preview
        assertEquals(300, size.outWidth);
        assertEquals(200, size.outHeight);

        // Sharing is expected to start a chooser wrapping an ACTION_SEND intent whose stream is a
        // content URI.
        activity.clickedShare(null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());

        // Trashing must delete the saved file and leave the result view.
        activity.clickedTrash(null);
        assertFalse(saved.exists());
        assertFalse(activity.isShowingResult());
    }

    @Test
    public void withoutAnImageTheEditorEndsAsFailed() {
        // Cleared before setup so the activity sees no picture while it is created.
        AppState.thumbnail = null;
        ImageActivity activity = controller.setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(AppState.failedResultCode, shadowOf(activity).getResultCode());
    }
}
