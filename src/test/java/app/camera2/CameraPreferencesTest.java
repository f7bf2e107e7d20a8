/*
 * Drives the camera screen's settings under Robolectric. Each test builds a real camera or
 * image-editor activity, taps its Settings button, and checks the preferences fragment that
 * appears, the values it writes to default shared preferences, and the dialogs, toasts and started
 * intents its preferences trigger. Shared static state (AppState.enabled, FeatureManager.instance
 * and the AdManager fields) is reset before the activity opens and again after teardown, so tests
 * do not see each other's features, ads or callbacks. The helpers run the main looper after every
 * action, so posted fragment transactions and dialog clicks finish before the assertions.
 * FolderProvider serves a cache folder as a document tree, so the save-location test can check
 * where photos land.
 */
package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.view.View;
import android.widget.Button;

import com.draralix.CameraApp.MainMenu;
import com.draralix.CameraLib.store.AdManager;
import com.draralix.android.mirror.R;
import com.draralix.flavors.CameraActivity;
import com.draralix.flavors.ImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import ads2.RewardItem;
import app.billing.Feature;
import app.billing.FeatureManager;
import app.camera.CameraBaseActivity;
import lifecycle.Resettable;
import palette.AppState;
import preferences.CameraPrefKeys;

@RunWith(RobolectricTestRunner.class)
public class CameraPreferencesTest {
    /**
     * Controller of the activity opened last. open() replaces it and stop() tears only that one
     * down, so a test that opens a second activity must destroy the first itself.
     */
    ActivityController<? extends CameraActivity2> controller;
    CameraActivity2 activity;
    SharedPreferences prefs;
    /**
     * Counts reset() calls on the Resettable that resetAndLevelCalibration registers; JUnit builds
     * a new test instance per test, so it starts at zero.
     */
    int resets;

    @Before
    public void start() {
        // The settings screen reads this flag when it is built: advancedOptionsFollowTheirUnlock
        // shows that the advanced entries are absent while it is false.
        AppState.enabled = true;
        // the full-version feature MainMenu registers; the unlock dialog falls back to it
        FeatureManager.instance = null;
        Feature full = new Feature(RuntimeEnvironment.getApplication(), AppState.fullVersionKey);
        full.nameResId = R.string.app_name;
        // changed = true and a nonzero hours keep the ad offer in the unlock dialog. AdManagerTest
        // shows that hours = 0 hides the Watch an ad button and changed = false replaces the offer
        // with a login prompt.
        full.changed = true;
        full.hours = 24;
        FeatureManager.getInstance().features.add(full);
        // Clearing these lets the unlock flow start without a loaded rewarded ad or a reward left
        // pending by an earlier test.
        AdManager.mRewardedVideoAd = null;
        AdManager.currentReward = null;
        activity = open(CameraActivity.class, new Intent());
        // Points AdManager at this test's activity; stop() clears it so a destroyed activity is
        // not left in the static field.
        AdManager.currentActivity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void stop() {
        // Tears down whichever activity open() built last.
        controller.pause().stop().destroy();
        AppState.enabled = false;
        FeatureManager.instance = null;
        AdManager.currentActivity = null;
        AdManager.unlockCallback = null;
    }

    <T extends CameraActivity2> T open(Class<T> type, Intent intent) {
        // setClass retargets the caller's intent, so extras put on it (such as fileFromCamera)
        // reach the activity; setup() then creates, starts, resumes and shows it.
        ActivityController<T> started = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type));
        controller = started;
        return started.setup().get();
    }

    /**
     * Taps the screen's settings button and returns the preferences it shows.
     */
    CameraPreferencesFragment settings() {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains Settings. The loop clicks only Buttons whose
        // text is exactly Settings, and it would click each one if several matched.
        activity.getWindow().getDecorView().findViewsWithText(found, "Settings", View.FIND_VIEWS_WITH_TEXT);
        for (View view : found)
            if (view instanceof Button && "Settings".contentEquals(((Button) view).getText()))
                view.performClick();
        // The fragment arrives through a posted transaction, so the looper must run before the
        // lookup by tag; the result is null if no button was clicked.
        idle();
        return (CameraPreferencesFragment) activity.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void click(Preference preference) {
        // Calls the listener directly instead of going through the preference's view, so this
        // throws NullPointerException if the preference was not found or has no listener.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        idle();
    }

    AlertDialog dialog() {
        // Returns the most recently shown dialog, so each call must come right after the click
        // that opened the dialog under test.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void opensWithWhatTheCameraSupportsAndStoresSizesPerCamera() {
        // The camera in this environment supports none of the features listed below, so their
        // preferences are left out, while reset and location are always present.
        CameraPreferencesFragment settings = settings();
        assertNotNull(settings.findPreference("reset_to_defaults"));
        assertNotNull(settings.findPreference("preference_location"));
        for (String unsupported : new String[]{"preference_face_detection", "preference_raw", "preference_hdr_save_expo",
                "preference_nr_save", "preference_video_stabilization", "preference_show_iso"})
            assertNull(unsupported, settings.findPreference(unsupported));

        // Size keys carry the camera id, here 0. Choosing the first entry writes
        // camera_resolution_0 as width and height separated by a space, and the summary puts that
        // entry's text above the description.
        ListPreference resolution = (ListPreference) settings.findPreference(CameraPrefKeys.getResolutionKey(0));
        assertEquals("640 x 480 (0.3MP 4:3) (no burst)", resolution.getEntries()[0].toString());
        assertEquals("Screenshot", resolution.getEntries()[1].toString());
        resolution.setValue(resolution.getEntryValues()[0].toString());
        assertEquals("640 480", prefs.getString("camera_resolution_0", null));
        assertEquals("640 x 480 (0.3MP 4:3) (no burst)\nPhoto resolution of this camera", resolution.getSummary().toString());

        // Video quality follows the same per-camera key scheme, here with false as the second
        // argument, but it stores the size as 640x480 without spaces.
        ListPreference quality = (ListPreference) settings.findPreference(CameraPrefKeys.getVideoQualityKey(0, false));
        assertEquals("640 x 480", quality.getEntries()[0].toString());
        quality.setValue(quality.getEntryValues()[0].toString());
        assertEquals("640x480", prefs.getString("video_quality_0", null));
    }

    @Test
    public void summariesFollowPreferenceChangesWhileOpen() {
        // The writes go straight to shared preferences rather than through the switch, which shows
        // that the open fragment listens for changes and refreshes both the checked state and the
        // On/Off prefix of the summary.
        SwitchPreference location = (SwitchPreference) settings().findPreference("preference_location");
        prefs.edit().putBoolean("preference_location", true).commit();
        assertTrue(location.isChecked());
        assertEquals("On\nSave the location with photos", location.getSummary().toString());
        prefs.edit().putBoolean("preference_location", false).commit();
        assertFalse(location.isChecked());
        assertEquals("Off\nSave the location with photos", location.getSummary().toString());
    }

    @Test
    public void advancedOptionsFollowTheirUnlock() {
        // While the flag is off, neither the advanced section nor its unlock entry is built.
        // onBackPressed leaves this screen before settings are opened again with the flag on.
        AppState.enabled = false;
        CameraPreferencesFragment settings = settings();
        assertNull(settings.findPreference("preference_advanced"));
        assertNull(settings.findPreference("unlock_advanced_properties"));
        activity.onBackPressed();

        AppState.enabled = true;
        settings = settings();
        Preference resolution = settings.findPreference(CameraPrefKeys.getResolutionKey(0));
        // While locked, the resolution choice is disabled. The negative button is Watch an ad (see
        // AdManagerTest); pressing it alone leaves the preference disabled. Only the reward
        // reported through rewardListener enables it and removes the unlock entry.
        assertFalse(resolution.isEnabled());
        click(settings.findPreference("unlock_advanced_properties"));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(resolution.isEnabled());
        AdManager.rewardListener.onRewarded(new RewardItem());
        assertTrue(resolution.isEnabled());
        assertNull(settings.findPreference("unlock_advanced_properties"));
    }

    @Test
    public void resetAndLevelCalibration() {
        // Registered before the background-and-back cycle; reset_to_defaults must then call
        // reset() exactly once and show the Done! toast.
        activity.presenter.register(new Resettable() {
            public void start() {}
            public void stop() {}
            public void destroy() {}
            public void reset() {
                resets++;
            }
        });
        // the screen goes to the background and comes back
        controller.pause().stop().restart().start().resume();
        CameraPreferencesFragment settings = settings();
        click(settings.findPreference("reset_to_defaults"));
        assertEquals(1, resets);
        assertEquals("Done!", ShadowToast.getTextOfLatestToast());

        // The level angle is set directly on the controller. The calibrate dialog's positive
        // button stores 2.5 both as the float preference_calibrate_level_angle and as the
        // controller's calibration angle; its negative button sets the calibration angle back to
        // 0.
        activity.cameraController.hasLevelAngle = true;
        activity.cameraController.levelAngle = 2.5;
        click(settings.findPreference("preference_calibrate_level"));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(2.5f, prefs.getFloat("preference_calibrate_level_angle", 0f), 0f);
        assertEquals(2.5, activity.cameraController.levelCalibrationAngle, 1e-6);
        assertEquals("Level calibrated", ShadowToast.getTextOfLatestToast());
        click(settings.findPreference("preference_calibrate_level"));
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(0.0, activity.cameraController.levelCalibrationAngle, 0);
    }

    @Test
    public void recordAudioPreferenceFollowsTheEditMode() {
        CameraPreferencesFragment settings = settings();
        assertNotNull(settings.findPreference("preference_record_audio"));
        assertNull(settings.findPreference("preference_record_audio_image"));
        // Destroyed here because open() below replaces controller, and stop() tears down only the
        // newest activity.
        controller.pause().stop().destroy();

        // The image editor opens with fileFromCamera and these AppState bitmaps: a thumbnail, a
        // photo and a mutable copy as preview. MainMenuTest shows the photo picker leaving the
        // same state.
        AppState.thumbnail = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        AppState.photoBitmap = Bitmap.createBitmap(15, 10, Bitmap.Config.ARGB_8888);
        AppState.previewBitmap = AppState.photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
        activity = open(ImageActivity.class, new Intent().putExtra("fileFromCamera", true));
        settings = settings();
        assertNull(settings.findPreference("preference_record_audio"));
        assertNotNull(settings.findPreference("preference_record_audio_image"));
        // the image editor has no camera sizes to choose from
        assertNull(settings.findPreference("preference_resolution"));
    }

    @Test
    public void theCamera2SwitchRelaunchesTheApp() {
        // Toggling the switch starts MainMenu with FLAG_ACTIVITY_CLEAR_TOP; the platform uses that
        // flag to finish activities above an existing MainMenu in the task.
        click(settings().findPreference("preference_use_camera2"));
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), relaunch.getComponent().getClassName());
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * A document provider over one folder, as the system's folder picker hands it on.
     */
    public static class FolderProvider extends DocumentsProvider {
        /**
         * Holds the files behind the documents. It is static because Robolectric creates the
         * provider instance itself; serve() sets it first.
         */
        static File folder;

        /**
         * Serves the folder and returns the tree Uri the picker would give for it.
         */
        public static Uri serve(File folder) {
            FolderProvider.folder = folder;
            // Creating the folder up front keeps listFiles() from returning null before anything
            // is saved.
            folder.mkdirs();
            ProviderInfo info = new ProviderInfo();
            info.authority = "example.folders";
            info.exported = true;
            info.grantUriPermissions = true;
            // DocumentsProvider refuses to attach unless it is exported, grants URI permissions,
            // and is guarded by MANAGE_DOCUMENTS for both reading and writing.
            info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
            Robolectric.buildContentProvider(FolderProvider.class).create(info);
            // Returns the Uri the folder picker would hand back, with root as the tree's document
            // id.
            return DocumentsContract.buildTreeDocumentUri("example.folders", "root");
        }

        public boolean onCreate() {
            return true;
        }

        public Cursor queryRoots(String[] projection) {
            return null;
        }

        public Cursor queryDocument(String documentId, String[] projection) {
            return null;
        }

        public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder) {
            return null;
        }

        public boolean isChildDocument(String parentDocumentId, String documentId) {
            // Accepts any pair, so every document id counts as inside the granted tree.
            return true;
        }

        public String createDocument(String parentDocumentId, String mimeType, String displayName) {
            // The returned name serves as the document id and as the file name under folder. A
            // video becomes name.mp4 and anything else name.jpg; for example, ("root",
            // "image/jpeg", "IMG") gives IMG.jpg.
            return displayName + (mimeType.equals("video/mp4") ? ".mp4" : ".jpg");
        }

        public void deleteDocument(String documentId) {
            // Removes the file from the folder; the save-location test counts on this to find the
            // folder empty after Delete.
            new File(folder, documentId).delete();
        }

        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal) throws FileNotFoundException {
            // parseMode turns the mode string into flags, so opening in "w" mode also creates and
            // truncates the file. That is how a created document first appears on disk.
            return ParcelFileDescriptor.open(new File(folder, documentId), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * Taps the save location and answers the folder picker it opens.
     */
    void chooseSaveLocation(int resultCode, Intent folder) {
        // The preference first shows a toast asking for a location, then starts the folder picker
        // with ACTION_OPEN_DOCUMENT_TREE. The given result is fed back, then a photo is taken and
        // the saver flushed, so the caller can check where it landed.
        click(settings().findPreference("preference_using_saf"));
        assertEquals(activity.getString(R.string.saf_select_save_location), ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, resultCode, folder);
        activity.takePhoto();
        activity.appInterface.saver.flush();
        // Runs the work posted by saving, so the result is shown before the caller asserts.
        idle();
    }

    @Test
    public void photosGoToTheChosenFolderOnceOneIsChosenAndShowAndAreDeletedThere() {
        // Cancelling the picker keeps saving on the default path, so resultPath names a file that
        // exists.
        chooseSaveLocation(Activity.RESULT_CANCELED, null);
        assertTrue(new File(activity.resultPath).exists());

        Uri tree = FolderProvider.serve(new File(activity.getCacheDir(), "chosen"));
        // With a tree chosen, its permission is persisted and resultPath is null. The one saved
        // file decodes 640 pixels wide, the width of the 640 x 480 size offered first in settings.
        chooseSaveLocation(Activity.RESULT_OK, new Intent().setData(tree));
        assertEquals(tree, activity.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertNull(activity.resultPath);
        File[] saved = FolderProvider.folder.listFiles();
        assertEquals(1, saved.length);
        assertEquals(640, CameraBaseActivity.decode(saved[0].getPath(), null).getWidth());
        // the result screen reads the document through its provider, and Delete removes it there
        assertTrue(activity.isShowingResult());
        assertEquals(640, AppState.resultBitmap.getWidth());
        activity.clickedTrash(null);
        assertEquals(0, FolderProvider.folder.listFiles().length);
    }
}
