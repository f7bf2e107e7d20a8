/*
 * Drives CameraActivity end to end under Robolectric with native graphics. start sets
 * AppState.vrAvailable, then builds the activity through ScreenRunner with a preview surface and
 * keeps its settings panel; stop runs the rest of the lifecycle and clears the flag. Tests act
 * through ScreenRunner's click, drag and waitFor and read back views, the renderer, the camera
 * controller and saved files. savedPhotoColour is the shared capture path: it takes a photo,
 * flushes the saver, waits for the result, checks the saved width of 640 and returns one pixel
 * rounded to tens.
 */
package com.draralix.flavors;

import static com.draralix.flavors.ScreenRunner.click;
import static com.draralix.flavors.ScreenRunner.drag;
import static com.draralix.flavors.ScreenRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;

import com.draralix.CameraLib.Preferences.Horizontal_items;
import com.draralix.CameraOpp.cameralib.OpenGalleryActivity;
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
import app.camera.ImageSaver;
import app.camera2.CameraPreferencesTest;
import app.camera2.RotationController;
import app.camera2.SettingsPanel;
import app.render.Effect;
import palette.AppState;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {
    ActivityController<CameraActivity> controller;
    CameraActivity activity;
    SettingsPanel panel;

    @Before
    public void start() {
        // Set before the activity is built, since start creates it; stop restores the flag.
        AppState.vrAvailable = true;
        controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        activity = ScreenRunner.startWithSurface(controller);
        panel = activity.settingsPanel;
    }

    @After
    public void stop() {
        // Finishing the lifecycle releases camera and renderer before the next test builds a new
        // activity.
        controller.pause().stop().destroy();
        AppState.vrAvailable = false;
    }

    @Test
    public void opensWithTheEffectListAndTheSettingsTab() {
        // Six effects, with "Normal" first, and the horizontal list's adapter shows the same
        // count.
        assertEquals(6, panel.effects.size());
        assertEquals("Normal", panel.effects.get(0).name);
        assertEquals(6, ((Horizontal_items) activity.findViewById(R.id.idEffectChoose)).adapter.getItemCount());
        TabHost tabs = activity.findViewById(R.id.tabs_container);
        assertEquals("Effects", tabs.getCurrentTabTag());
        assertNotNull(shadowOf(tabs).getSpecByTag("Camera settings"));
        assertEquals(View.GONE, activity.findViewById(R.id.photo_filters_id).getVisibility());
        assertSame(panel.effects.get(0), panel.effect);
        // The camera starts asynchronously, so waitFor polls until the controller reports it
        // started.
        waitFor(() -> activity.cameraController.cameraStarted);
    }

    @Test
    public void photosGetTheChosenEffectAndOpenInTheGallery() {
        ScreenRunner.chooseEffect(activity, 1);
        // Robolectric runs no GL, so the renderer reads back an empty picture: black, not the camera's green
        assertEquals(Color.BLACK, savedPhotoColour());
        // The capture request width matches the 640 pixel width savedPhotoColour checks on the
        // file.
        assertEquals(640, activity.renderer.captureRequest.width);
        // the picture left the background texture: the placeholder is back
        assertEquals(1, activity.renderer.extraTextures.get(activity.renderer.backgroundTexture - 1).width);
        click(activity, R.id.gallery);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery activity gets the share URI as a string in "uri", the extra
        // OpenGalleryActivity reads.
        assertEquals(activity.getShareUri().toString(), gallery.getStringExtra("uri"));
    }

    @Test
    public void withoutARendererPhotosAreTheCamerasWithItsExposure() {
        activity.stopRenderer();
        // With the renderer stopped the photo is the camera's own picture, rgb(60, 130, 70) after
        // rounding.
        assertEquals(Color.rgb(60, 130, 70), savedPhotoColour());
        activity.hideResult();
        // the exposure the controls show goes over to the other camera
        ((SeekBar) activity.findViewById(R.id.exposure_seekbar)).setProgress(6);
        click(activity, R.id.exposure_lock);
        click(activity, R.id.switch_camera);
        assertTrue(activity.cameraController.device.isFrontFacing() && activity.cameraController.device.autoExposureLock);
        int brighter = savedPhotoColour();
        // Every channel is above the unlocked picture's 60, 130 and 70, so the exposure took
        // effect.
        assertTrue(Color.red(brighter) > 120 && Color.green(brighter) > 150 && Color.blue(brighter) > 180);
    }

    @Test
    public void aFailedEffectPassSavesTheCamerasPicture() {
        // the watermark cannot be drawn, so the pass draws nothing
        activity.renderer.texProgram = null;
        assertEquals(Color.rgb(60, 130, 70), savedPhotoColour());
    }

    /**
     * Rounds the sampled pixel so JPEG noise can't change the result: red is truncated to tens,
     * green and blue rounded, so a pixel of (64, 127, 73) becomes (60, 130, 70).
     */
    int savedPhotoColour() {
        click(activity, R.id.take_photo);
        activity.appInterface.saver.flush();
        waitFor(activity::isShowingResult);
        Bitmap photo = CameraBaseActivity.decode(activity.resultPath, null);
        assertEquals(640, photo.getWidth());
        int pixel = photo.getPixel(2, 2);
        // JPEG moves colours a little
        return Color.rgb(Color.red(pixel) / 10 * 10, (Color.green(pixel) + 5) / 10 * 10, (Color.blue(pixel) + 5) / 10 * 10);
    }

    @Test
    public void recordsAVideoWithPauses() throws Exception {
        // The shutter's tag holds the drawable of video mode.
        click(activity, R.id.switch_video);
        assertEquals(R.drawable.take_video_selector, activity.findViewById(R.id.take_photo).getTag());
        // About 100 ms recorded, 300 ms paused, then 100 ms more: recordedMs must reach 200 and
        // must leave out the paused 300 ms of the elapsed total.
        long started = System.currentTimeMillis();
        click(activity, R.id.take_photo);
        assertTrue(activity.renderer.recording);
        Thread.sleep(100);
        click(activity, R.id.pause_video);
        assertTrue(activity.renderer.paused);
        Thread.sleep(300);
        click(activity, R.id.pause_video);
        assertFalse(activity.renderer.paused);
        // a snapshot is saved and counted, and the recording stays in view
        click(activity, R.id.take_photo_when_video_recording);
        activity.appInterface.saver.flush();
        // Saving is asynchronous, so the test waits until the snapshot is counted.
        waitFor(() -> activity.appInterface.photoCounter == 1);
        assertFalse(activity.isShowingResult());
        Thread.sleep(100);
        click(activity, R.id.take_photo);
        long total = System.currentTimeMillis() - started;
        assertFalse(activity.renderer.recording);
        assertTrue(activity.renderer.recordedMs >= 200);
        assertTrue(activity.renderer.recordedMs <= total - 300);
        assertTrue(activity.isShowingResult());
        assertTrue(activity.resultPath.endsWith(".mp4"));
    }

    @Test
    public void videosGoToTheChosenFolderAndAreDeletedThere() {
        File folder = new File(activity.getCacheDir(), "chosen");
        // With SAF on, the save folder is a provider URI serving the cache folder, so the video is
        // written as a document there.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("preference_using_saf", true)
                .putString(ImageSaver.SAVE_FOLDER_KEY, CameraPreferencesTest.FolderProvider.serve(folder).toString()).commit();
        click(activity, R.id.switch_video);
        click(activity, R.id.take_photo);
        click(activity, R.id.take_photo);
        assertTrue(activity.isShowingResult());
        // A document has no file path, so resultPath stays null and resultUri is used instead.
        assertNull(activity.resultPath);
        // Robolectric's recorder writes nothing, so the document stays empty
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("VID_") && saved[0].getName().endsWith(".mp4"));
        click(activity, R.id.gallery);
        assertEquals(activity.resultUri.toString(), shadowOf(activity).getNextStartedActivity().getStringExtra("uri"));
        activity.clickedTrash(null);
        // clickedTrash deletes the document through its URI, leaving the folder empty.
        assertEquals(0, folder.listFiles().length);
    }

    @Test
    public void panelsAndToggles() {
        View exposure = activity.findViewById(R.id.manual_exposure_container);
        click(activity, R.id.show_seek_bars);
        assertEquals(View.VISIBLE, exposure.getVisibility());
        click(activity, R.id.show_seek_bars);
        assertEquals(View.GONE, exposure.getVisibility());
        click(activity, R.id.exposure_lock);
        assertTrue(activity.lockerActive && activity.findViewById(R.id.exposure_lock).isSelected());
        assertTrue(activity.cameraController.device.autoExposureLock);
        // An ACTION_UP on the locker releases the lock and the camera's exposure lock together.
        activity.findViewById(R.id.locker).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(activity.lockerActive || activity.cameraController.device.autoExposureLock);

        View settings = activity.findViewById(R.id.tabs_container);
        click(activity, R.id.id_settings_btn);
        assertEquals(View.GONE, settings.getVisibility());
        // Calling clickedSettings directly toggles the panel back the same way the button does.
        activity.clickedSettings(null);
        assertEquals(View.VISIBLE, settings.getVisibility());

        click(activity, R.id.id_max_brightness);
        // 1f is full brightness; -1f hands brightness back to the system setting.
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        click(activity, R.id.id_max_brightness);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);

        click(activity, R.id.id_vr_mode);
        assertTrue(AppState.vrMode);
        assertEquals(View.GONE, activity.findViewById(R.id.shutter_buttons).getVisibility());
        assertEquals(View.GONE, settings.getVisibility());
        // Back leaves VR mode and restores the controls instead of finishing the activity.
        activity.onBackPressed();
        assertFalse(AppState.vrMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shutter_buttons).getVisibility());
        assertEquals(View.VISIBLE, settings.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theInfoTextAndTheMaskingTurnAlikeOnTheirFirstPass() {
        View info = activity.findViewById(R.id.info_Text);
        View masking = activity.findViewById(R.id.masking_layout);
        info.setVisibility(View.VISIBLE);
        masking.setVisibility(View.VISIBLE);
        info.setRotation(0);
        masking.setRotation(0);
        // Rotations were set to 0 first, so the result shows only this one pass.
        new RotationController(activity).rotateOverlays();
        // the first pass of each is a quarter turn on from the display's rotation
        assertEquals(90f, info.getRotation(), 0f);
        assertEquals(90f, masking.getRotation(), 0f);
    }

    @Test
    public void theChosenEffectIsDrawnAndFollowsTouches() {
        ScreenRunner.chooseEffect(activity, 1);
        Effect mirror = panel.effect;
        assertEquals("Mirror Left", mirror.name);
        activity.renderer.requestRender();
        // The renderer thread picks up the chosen effect only when it draws, so the test waits for
        // it.
        waitFor(() -> activity.renderer.currentEffect == mirror);

        View preview = activity.cameraController.preview.getView();
        drag(preview, 100, 164, 100);
        assertEquals(0.6f, mirror.touchX, 1e-4f);
        // the front camera's picture is mirrored
        click(activity, R.id.switch_camera);
        drag(preview, 100, 164, 100);
        assertEquals(0.5f, mirror.touchX, 1e-4f);
    }

    @Test
    public void aLockedEffectAsksToUnlockInsteadOfCapturing() {
        // An all-effects feature with a name, registered so the effect at index 4 is locked.
        Feature feature = new Feature(activity, AppState.allEffectsKey);
        feature.nameResId = R.string.Effect_Choose_tab;
        FeatureManager.getInstance().features.add(feature);
        ScreenRunner.chooseEffect(activity, 4);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.take_photo_locked).getVisibility());
        click(activity, R.id.take_photo);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // No exposure was taken, so the locked effect captured nothing.
        assertEquals(0, activity.cameraController.exposureCount);
        // Removed by hand because this class has no teardown that clears FeatureManager.
        FeatureManager.getInstance().features.remove(feature);
    }
}
