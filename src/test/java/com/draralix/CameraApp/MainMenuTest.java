/*
 * Starts MainMenu under Robolectric with native graphics, so bitmaps hold real pixels for the
 * colour checks, and presses its buttons. The tests check the first-start welcome and stored
 * defaults, the screen and request code each button starts, the photo path from picker through
 * crop to image editor, storage permission and picker fallbacks, and the interstitial shown when a
 * screen returns failed. Results are fed back with receiveResult, which calls the activity's
 * onActivityResult. Image decoding runs off the main thread, so awaitStarted polls the looper
 * until a screen starts or a toast appears.
 */
package com.draralix.CameraApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.draralix.CameraLib.store.AdManager;
import com.draralix.CameraLib.store.StoreActivity;
import com.draralix.android.mirror.R;
import com.draralix.flavors.CameraActivity;
import com.draralix.flavors.ImageActivity;
import com.draralix.flavors.VideoActivity;
import com.draralix.gradienteditor.GradientEditActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import ads.InterstitialLoader;
import app.billing.Feature;
import app.billing.FeatureManager;
import palette.AppState;

/** The launcher's jobs, started as a user would: the screen, then its buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

    @After
    public void reset() {
        // mInterstitialAd is static, so the loader set in
        // failedScreenShowsItsToastAndReturnsShowAnInterstitial would otherwise remain for later
        // tests.
        AdManager.mInterstitialAd = null;
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static MainMenu start() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        // Moves the looper 300 ms ahead, so work MainMenu posts with a delay of up to that long
        // runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return menu;
    }

    private static void grantStorage() {
        // Grants the permission on the application shadow, so later checks pass without the
        // request that editVideoAsksForStorageThenOpensTheVideoEditor sees when it is missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static ShadowActivity.IntentForResult next(Activity activity) {
        // Removes and returns the oldest start not yet consumed, or null when there is none; each
        // call consumes one.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static void assertStarted(Activity activity, Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult started = next(activity);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
    }

    /** Runs the main looper until the activity starts another one (the image task runs in the background). */
    private static ShadowActivity.IntentForResult awaitStarted(Activity activity) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds. A toast also ends the wait, so failure
        // cases return null at once instead of timing out.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = next(activity);
            if (started != null || ShadowToast.getLatestToast() != null) return started;
            Thread.sleep(10);
        }
        return null;
    }

    @Test
    public void firstStartShowsWelcomeAndAgreeIsStored() {
        // On first start, the defaults below are written, palettes are loaded, the full-version
        // feature is registered as locked under the buy-all title, and a welcome dialog is shown.
        start();
        SharedPreferences prefs = prefs();
        assertTrue(prefs.getBoolean("preference_show_toasts", false));
        assertTrue(prefs.getBoolean("preference_thumbnail_animation", false));
        assertEquals("preference_preview_size_display", prefs.getString("preference_preview_size", null));
        assertFalse(prefs.getBoolean("preference_location", true));
        assertFalse(AppState.activePalettes.palettes.isEmpty());
        Feature full = null;
        for (Feature feature : FeatureManager.getInstance().features) {
            if (feature.sku.equals(AppState.fullVersionKey)) full = feature;
        }
        assertEquals(R.string.buy_all_title, full.nameResId);
        assertTrue(FeatureManager.getInstance().isLocked(AppState.fullVersionKey));

        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        // Agreeing stores done_first_time and latest_version 1. After ShadowAlertDialog.reset(), a
        // second start shows no dialog, so the welcome is skipped once these values are stored.
        welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("done_first_time", false));
        assertEquals(1, prefs.getInt("latest_version", 0));

        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void declineClosesTheLauncher() {
        MainMenu menu = start();
        // Declining finishes the launcher and stores no done_first_time.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isFinishing());
        assertFalse(prefs().contains("done_first_time"));
    }

    @Test
    public void cameraButtonAndStartAtCamera() {
        MainMenu menu = start();
        // The camera button starts CameraActivity with request code 2. With
        // preference_start_at_camera set, create() alone already starts it, before start or
        // resume.
        menu.findViewById(R.id.OpenCameraButton).performClick();
        assertStarted(menu, CameraActivity.class, 2);

        prefs().edit().putBoolean("preference_start_at_camera", true).commit();
        MainMenu direct = Robolectric.buildActivity(MainMenu.class).create().get();
        assertStarted(direct, CameraActivity.class, 2);
    }

    private static Uri writeImage(String name, int width, int height) throws Exception {
        // The left half is red and the right half blue, so a blue pixel near the left edge after
        // processing means the image was flipped horizontally.
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) image.setPixel(x, y, Color.BLUE);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the file holds the exact colours.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Picks the image, and returns the crop screen MainMenu sends it to. */
    private static ShadowActivity.IntentForResult pickAndCrop(MainMenu menu, Uri image) {
        menu.findViewById(R.id.OpenPhotoButton).performClick();
        ShadowActivity.IntentForResult picker = next(menu);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        assertEquals(1, picker.requestCode);
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        ShadowActivity.IntentForResult crop = next(menu);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(69, crop.requestCode);
        return crop;
    }

    private static boolean isBlue(int pixel) {
        // the crop screen saves a JPEG, which moves colours a little
        return Color.blue(pixel) > 200 && Color.red(pixel) < 50;
    }

    @Test
    public void editPhotoCropsLoadsMirrorsAndScalesThePickedImage() throws Exception {
        grantStorage();
        MainMenu menu = start();
        ShadowActivity.IntentForResult crop = pickAndCrop(menu, writeImage("pick.png", 800, 400));
        // The crop screen is actually built from MainMenu's intent, and its result intent is
        // handed back as MainMenu's result.
        Activity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(menu).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        ShadowActivity.IntentForResult editor = awaitStarted(menu);
        assertEquals(ImageActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(3, editor.requestCode);
        assertTrue(editor.intent.getBooleanExtra("fileFromCamera", false));
        // The 800 x 400 image becomes a 640 x 320 photo, scaled by 0.8 on both axes to keep 2:1.
        // The thumbnail pixel (10, 200) and the photo pixel (10, 160) sit near the left edge,
        // which started red, so blue there shows both were mirrored. The preview must be mutable.
        assertTrue(isBlue(AppState.thumbnail.getPixel(10, 200)));
        assertEquals(640, AppState.photoBitmap.getWidth());
        assertEquals(320, AppState.photoBitmap.getHeight());
        assertTrue(isBlue(AppState.photoBitmap.getPixel(10, 160)));
        assertTrue(AppState.previewBitmap.isMutable());
    }

    @Test
    public void unreadableImageShowsItsToast() throws Exception {
        grantStorage();
        MainMenu menu = start();
        // The picked image is valid, so the crop screen still starts. The crop result's OutputUri,
        // however, points at a plain-text file; decoding fails, no editor starts and the
        // cannot-retrieve toast appears.
        ShadowActivity.IntentForResult crop = pickAndCrop(menu, writeImage("pick.png", 40, 20));
        File broken = new File(menu.getFilesDir(), "broken.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("not an image".getBytes());
        }
        shadowOf(menu).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(broken)));
        assertNull(awaitStarted(menu));
        assertEquals(menu.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editVideoAsksForStorageThenOpensTheVideoEditor() {
        MainMenu menu = start();
        menu.findViewById(R.id.OpenVideoButton).performClick();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next(menu).intent.getAction());
        grantStorage();
        menu.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = next(menu);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("video/*", picker.intent.getType());
        assertEquals(5, picker.requestCode);

        Uri video = Uri.parse("file:///sdcard/clip.mp4");
        // The picked Uri reaches VideoActivity as the videoUri string extra, with request code 6.
        shadowOf(menu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(video));
        ShadowActivity.IntentForResult editor = next(menu);
        assertEquals(VideoActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(6, editor.requestCode);
        assertEquals(video.toString(), editor.intent.getStringExtra("videoUri"));
    }

    @Test
    public void pickersFallBackToActionPickAndFailEachOnItsOwn() throws Exception {
        grantStorage();
        MainMenu menu = start();
        // checkActivities(true) makes starting an unmatched intent throw
        // ActivityNotFoundException. With no video picker installed, the install-a-picker toast
        // appears and noImagePicker stays false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.OpenVideoButton).performClick();
        assertEquals("Please install an image picker app", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.noImagePicker);

        IntentFilter filter = new IntentFilter(Intent.ACTION_PICK, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        ComponentName gallery = new ComponentName("example.gallery", "example.gallery.Pick");
        shadowOf(menu.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        menu.findViewById(R.id.OpenPhotoButton).performClick();
        Intent pick = next(menu).intent;
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertEquals("image/*", pick.getType());
    }

    @Test
    public void storePaletteEditorAndMoreApps() {
        MainMenu menu = start();
        menu.findViewById(R.id.OpenStoreButton).performClick();
        assertEquals(StoreActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        menu.findViewById(R.id.OpenGradientEditButton).performClick();
        // The gradient editor is started for a result with request code 4.
        assertStarted(menu, GradientEditActivity.class, 4);

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With no handler for either scheme, More apps shows the cannot-open toast. The helper
        // then adds an https handler and afterwards a market handler; the second click starts
        // market while both exist, so market is preferred over https.
        menu.findViewById(R.id.MoreApps).performClick();
        assertEquals("Can not open Google play", ShadowToast.getTextOfLatestToast());
        assertEquals("https", viewAfterHandlerFor(menu, "https").getData().getScheme());
        assertEquals("market", viewAfterHandlerFor(menu, "market").getData().getScheme());
    }

    /** Lets an app handle ACTION_VIEW for the scheme, clicks More apps and returns what it started. */
    private static Intent viewAfterHandlerFor(MainMenu menu, String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // Each scheme gets its own component, so addActivityIfNotPresent adds a new activity for
        // every scheme.
        ComponentName handler = new ComponentName("example." + scheme, "example." + scheme + ".View");
        shadowOf(menu.getPackageManager()).addActivityIfNotPresent(handler);
        shadowOf(menu.getPackageManager()).addIntentFilterForActivity(handler, filter);
        menu.findViewById(R.id.MoreApps).performClick();
        // Returns null if the click started nothing.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void failedScreenShowsItsToastAndReturnsShowAnInterstitial() {
        MainMenu menu = start();
        menu.findViewById(R.id.OpenCameraButton).performClick();
        Intent camera = next(menu).intent;
        // Loading an interstitial and zeroing lastAdShownTime makes an ad due. A failed result
        // from the camera then shows failed_to_open_camera and the interstitial, which sets
        // lastAdShownTime.
        AdManager.mInterstitialAd = new InterstitialLoader(menu);
        AdManager.mInterstitialAd.load(null);
        AdManager.lastAdShownTime = 0;
        shadowOf(menu).receiveResult(camera, AppState.failedResultCode, null);
        assertEquals(menu.getString(R.string.failed_to_open_camera), ShadowToast.getTextOfLatestToast());
        assertTrue(AdManager.lastAdShownTime > 0);
    }
}
