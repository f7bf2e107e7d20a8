/*
 * Builds the camera settings screen and keeps it in step with the stored preferences. onCreate
 * runs setupPreferences, which inflates the XML hierarchy and reads the camera's capabilities from
 * the argument Bundle. It then removes entries the device or mode cannot use, fills the resolution
 * and video-quality lists and binds them to per-camera keys, attaches click and change listeners,
 * and writes initial summaries. Between onResume and onPause the fragment listens for
 * shared-preference changes, and each change refreshes the matching widget through
 * updatePrefSummary. setupPreferences sets the packageName and photoEditMode fields, and
 * updatePrefSummary reads them, so it must run first.
 */
package app.camera2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.widget.Toast;

import com.draralix.android.mirror.R;
import com.draralix.CameraLib.store.AdManager;
import app.camera.CameraBaseActivity;
import analytics.Analytics;
import preferences.CameraPrefKeys;
import controller.CameraController;
import palette.AppState;
import lifecycle.Resettable;
import app.billing.FeatureManager;

/**
 * Implements the shared-preference listener so that writes made while the screen is visible
 * (including writes from dialogs and reset components) show up in the widgets.
 */
public class CameraPreferencesFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set by setupPreferences and used by updatePrefSummary to resolve "<key>_summary_hd" string
     * resources by name.
     */
    public String packageName;
    /**
     * Copied from the arguments; the value 1 keeps the overlay and audio options and the detailed
     * resolution summary, and any other value removes or disables them.
     */
    public int photoEditMode;

    /**
     * Builds the preference screen from the camera capabilities passed in the arguments.
     */
    public void setupPreferences()
    {
        // getActivity is null when the fragment is not attached; returning here leaves the screen
        // without any preferences.
        CameraActivity2 mainActivity = (CameraActivity2) getActivity();
        if(mainActivity == null)
        {
            Analytics.logException(new RuntimeException("Main act is null"));
            return;
        }

        packageName = mainActivity.getPackageName();

        // Load the preferences from an XML resource.
        addPreferencesFromResource(R.xml.camera_preferences);

        // A key absent from the Bundle reads as 0, false or null, so an omitted capability counts
        // as unsupported. A null Bundle throws on the next line, and onCreate catches and logs it.
        Bundle values = getArguments();

        int cameraId = values.getInt("cameraId");
        int nCameras = values.getInt("nCameras");
        String cameraAPI = values.getString("camera_api");
        photoEditMode = values.getInt("photoEditMode");

        // Declared final so the anonymous listeners below can capture it and write to it later.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        boolean supportsAutoStabilise = values.getBoolean("supports_auto_stabilise");
        boolean supportsFaceDetection = values.getBoolean("supports_face_detection");

        if(!supportsFaceDetection)
            removePreferenceFromGroup("preference_face_detection", "preference_category_camera_controls");

        int preview_width = values.getInt("preview_width");
        int preview_height = values.getInt("preview_height");
        int[] preview_widths = values.getIntArray("preview_widths");
        int[] preview_heights = values.getIntArray("preview_heights");

        int[] video_widths = values.getIntArray("video_widths");
        int[] video_heights = values.getIntArray("video_heights");

        int resolution_width = values.getInt("resolution_width");
        int resolution_height = values.getInt("resolution_height");
        int[] resolution_widths = values.getIntArray("resolution_widths");
        int[] resolution_heights = values.getIntArray("resolution_heights");
        boolean[] supports_burst = values.getBooleanArray("resolution_supports_burst");

        //
        // Resolution preferences
        //
        if(resolution_widths != null && resolution_heights != null && supports_burst != null) {
            // All three arrays must be non-null and non-empty; the loop also assumes heights and
            // burst flags are at least as long as widths.
            if(resolution_widths.length != 0 && resolution_heights.length != 0 && supports_burst.length != 0)
            {
                // Has one extra slot for a trailing "Screenshot" option; with 3 camera sizes the
                // arrays hold 4 items, indexes 0 to 2 for sizes and 3 for Screenshot.
                CharSequence[] entries = new CharSequence[resolution_widths.length + 1];
                CharSequence[] entryValues = new CharSequence[resolution_widths.length + 1];

                for (int i = 0; i < resolution_widths.length; i++) {
                    // Example: 4000 and 3000 give the label "4000 x 3000 " plus the controller's
                    // description, and the stored value "4000 3000" with a space separator.
                    entries[i] = resolution_widths[i] + " x "
                            + resolution_heights[i] + " " + CameraController.getResolutionDescription(getResources(),
                            resolution_widths[i], resolution_heights[i], supports_burst[i]);

                    entryValues[i] = resolution_widths[i]
                            + " " + resolution_heights[i];
                }

                entries[resolution_widths.length] = "Screenshot";
                entryValues[resolution_widths.length] = "Screenshot";

                ListPreference lp = (ListPreference) this.findPreference("preference_resolution");
                lp.setEntries(entries);
                lp.setEntryValues(entryValues);

                // The value is loaded from the camera-specific key before the key is switched, so
                // each camera shows and saves its own choice. The empty default matches no entry,
                // which leaves the summary untouched in updatePrefSummary.
                String key = CameraPrefKeys.getResolutionKey(cameraId);
                lp.setValue(prefs.getString(key, ""));
                lp.setKey(key);
            }
            else
            {
                // Without usable sizes the list is dropped from the advanced category, and the
                // failure is logged so the screen still opens.
                removePreferenceFromGroup("preference_resolution", "preference_advanced");
                Analytics.logException(new Exception("Camera resolution entries are empty"));
            }
        }
        else
        {
            removePreferenceFromGroup("preference_resolution", "preference_advanced");
            Analytics.logException(new Exception("Camera resolution entries are null"));
        }

        //
        // preference_screen_photo_settings
        //
        boolean supports_raw = values.getBoolean("supports_raw");
        if (!supports_raw) {
            removePreferenceFromGroup("preference_raw", "preference_screen_photo_settings");
        } else {
            Preference pref = findPreference("preference_raw");
            if (pref != null)
                pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        // Returning true accepts the change in every case; the dialog only informs
                        // and never blocks turning RAW on.
                        if (newValue.equals("preference_raw_yes")) {
                            // if turning RAW on, show an info dialog unless the user dismissed it for good
                            if (!prefs.contains("done_raw_info")) {
                                // Only the presence of "done_raw_info" is checked, not its value.
                                // The OK button just closes the dialog, so the dialog reappears on
                                // the next switch to RAW.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                                alertDialog.setTitle(R.string.preference_raw);
                                alertDialog.setMessage(R.string.raw_info);
                                alertDialog.setPositiveButton(android.R.string.ok, null);
                                alertDialog.setNegativeButton(R.string.dont_show_again, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Analytics.setCustomKey("LastClick", "dont_show_again");
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putBoolean("done_raw_info", true);
                                        editor.apply();
                                    }
                                });
                                alertDialog.show();
                            }
                        }
                        return true;
                    }
                });
        }

        // Each mode keeps exactly one of the two audio options; mode 1 keeps
        // "preference_record_audio" and other modes keep the image variant.
        if(photoEditMode == 1)
            removePreferenceFromGroup("preference_record_audio_image", "preference_root");
        else
            removePreferenceFromGroup("preference_record_audio", "preference_root");

        // When AppState.enabled is false the whole advanced category leaves the screen. Later
        // removals that name "preference_advanced" then find no group and do nothing, and
        // setAdvancedPreferencesEnabled is never reached.
        if(!AppState.enabled)
        {
            removePreferenceFromGroup("unlock_advanced_properties", "preference_root");
            PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("preference_root");
            PreferenceCategory advancedSettings = (PreferenceCategory) findPreference("preference_advanced");
            preferenceScreen.removePreference(advancedSettings);
        }

        boolean supports_hdr = values.getBoolean("supports_hdr");
        if (!supports_hdr) {
            removePreferenceFromGroup("preference_hdr_save_expo", "preference_screen_photo_settings");
        }

        boolean supports_expo_bracketing = values.getBoolean("supports_expo_bracketing");
        int max_expo_bracketing_n_images = values.getInt("max_expo_bracketing_n_images");

        if(!values.getBoolean("supports_nr"))
        {
            removePreferenceFromGroup("preference_nr_save", "preference_screen_photo_settings");
        }

        boolean supports_exposure_compensation = values.getBoolean("supports_exposure_compensation");
        int exposure_compensation_min = values.getInt("exposure_compensation_min");
        int exposure_compensation_max = values.getInt("exposure_compensation_max");

        boolean supports_iso_range = values.getBoolean("supports_iso_range");
        int min_iso = values.getInt("iso_range_min");
        int max_iso = values.getInt("iso_range_max");

        boolean supports_exposure_time = values.getBoolean("supports_exposure_time");
        long exposure_time_min = values.getLong("exposure_time_min");
        long exposure_time_max = values.getLong("exposure_time_max");

        boolean supports_white_balance_temperature = values.getBoolean("supports_white_balance_temperature");
        int min_temperature = values.getInt("white_balance_temperature_min");
        int max_temperature = values.getInt("white_balance_temperature_max");

        // The image-count option needs more than 3 images to offer a choice; for example, a
        // maximum of 3 removes it and leaves only the stops option.
        if (!supports_expo_bracketing || max_expo_bracketing_n_images <= 3) {
            removePreferenceFromGroup("preference_expo_bracketing_n_images", "preference_screen_photo_settings");
        }

        if (!supports_expo_bracketing) {
            removePreferenceFromGroup("preference_expo_bracketing_stops", "preference_screen_photo_settings");
        }

        //
        // Video quality preferences
        //
        String[] video_quality = values.getStringArray("video_quality");
        String[] video_quality_string = values.getStringArray("video_quality_string");
        if(video_quality != null && video_quality_string != null)
        {
            if(video_quality.length != 0 && video_quality_string.length != 0)
            {
                // The two arrays are parallel; video_quality_string must be at least as long as
                // video_quality or the loop throws.
                CharSequence[] entries = new CharSequence[video_quality.length];
                CharSequence[] entryValues = new CharSequence[video_quality.length];

                for (int i = 0; i < video_quality.length; i++) {
                    entries[i] = video_quality_string[i];
                    entryValues[i] = video_quality[i];
                }

                if (entries.length == 0) {
                    removePreferenceFromGroup("preference_video_quality", "preference_screen_video_settings");
                    Analytics.logException(new Exception("No video quality entries"));
                } else {
                    ListPreference lp = (ListPreference) this.findPreference("preference_video_quality");
                    if (lp != null)
                    {
                        lp.setEntries(entries);
                        lp.setEntryValues(entryValues);

                        // As with resolution, the stored value is read from the per-camera key
                        // before that key is assigned to the list.
                        String key = CameraPrefKeys.getVideoQualityKey(cameraId, false);
                        lp.setValue(prefs.getString(key, ""));
                        lp.setKey(key);
                    }
                }
            }
            else
            {
                removePreferenceFromGroup("preference_video_quality", "preference_advanced");
                Analytics.logException(new Exception("Video quality entries are empty"));
            }

        }
        else
        {
            removePreferenceFromGroup("preference_video_quality", "preference_advanced");
            Analytics.logException(new Exception("Video quality entries are null"));
        }

        String current_video_quality = values.getString("current_video_quality");
        int video_frame_width = values.getInt("video_frame_width");
        int video_frame_height = values.getInt("video_frame_height");
        int vbitrate = values.getInt("video_bit_rate");
        int vfps = values.getInt("video_frame_rate");

        boolean supports_force_video_4k = values.getBoolean("supports_force_video_4k");
        // Forcing 4K also depends on the quality arrays, so it is hidden whenever the quality list
        // could not be built.
        if (!supports_force_video_4k || video_quality == null || video_quality_string == null) {
            removePreferenceFromGroup("preference_force_video_4k", "preference_category_video_debugging");
        }

        boolean supports_video_stabilization = values.getBoolean("supports_video_stabilization");
        if (!supports_video_stabilization) {
            removePreferenceFromGroup("preference_video_stabilization", "preference_screen_video_settings");
        }

        boolean can_disable_shutter_sound = values.getBoolean("can_disable_shutter_sound");
        if (!can_disable_shutter_sound) {
            removePreferenceFromGroup("preference_shutter_sound", "preference_root");
        }

        // This flag gates three options: ISO display, fake flash and fast burst.
        boolean using_android_l = values.getBoolean("using_android_l");
        if (!using_android_l) {
            removePreferenceFromGroup("preference_show_iso", "preference_screen_gui");
        }

        if (!using_android_l) {
            removePreferenceFromGroup("preference_camera2_fake_flash", "preference_category_photo_debugging");
            removePreferenceFromGroup("preference_camera2_fast_burst", "preference_category_photo_debugging");
        }

        boolean supports_camera2 = values.getBoolean("supports_camera2");
        if (supports_camera2) {
            Preference pref = findPreference("preference_use_camera2");
            if (pref != null)
                pref.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            // Returning false lets the framework's normal click handling go on
                            // after the relaunch.
                            boolean done = false;
                            if (pref.getKey().equals("preference_use_camera2")) {
                                // relaunch the app's launch activity on top of the existing task
                                Intent intent2 = getActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent2);
                            }

                            return done;
                        }
                    }
                );
        }
        else {
            removePreferenceFromGroup("preference_use_camera2", "preference_category_online");
        }

        Preference pref = findPreference("preference_calibrate_level");
        if (pref != null)
            pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (pref.getKey().equals("preference_calibrate_level")) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle(getActivity().getResources().getString(R.string.preference_calibrate_level));
                        alertDialog.setMessage(R.string.preference_calibrate_level_dialog);
                        alertDialog.setPositiveButton(R.string.preference_calibrate_level_calibrate, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Analytics.setCustomKey("LastClick", "preference_calibrate_level_calibrate");
                                CameraBaseActivity mainActivity = (CameraBaseActivity) getActivity();
                                // Without a current level angle the dialog closes and nothing is
                                // saved or shown.
                                if (mainActivity.cameraController.hasLevelAngle) {
                                    double angle = mainActivity.cameraController.levelAngle;
                                    SharedPreferences.Editor editor = prefs.edit();
                                    // The double is narrowed to float for storage. apply updates
                                    // the in-memory preferences at once, so updateLevelCalibration
                                    // reads the new angle right away.
                                    editor.putFloat("preference_calibrate_level_angle", (float) angle);
                                    editor.apply();
                                    mainActivity.cameraController.updateLevelCalibration();
                                    Toast.makeText(mainActivity, R.string.preference_calibrate_level_calibrated, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        alertDialog.setNegativeButton(R.string.preference_calibrate_level_reset, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Analytics.setCustomKey("LastClick", "preference_calibrate_level_reset");
                                CameraBaseActivity mainActivity = (CameraBaseActivity) getActivity();
                                SharedPreferences.Editor editor = prefs.edit();
                                // Resetting stores an angle of zero rather than removing the key,
                                // and the controller is refreshed the same way as after
                                // calibration.
                                editor.putFloat("preference_calibrate_level_angle", 0.0f);
                                editor.apply();
                                mainActivity.cameraController.updateLevelCalibration();
                                Toast.makeText(mainActivity, R.string.preference_calibrate_level_calibration_reset, Toast.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.show();
                    }
                    return false;
                }
            });

        Preference savePreference = findPreference("preference_using_saf");
        savePreference.setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    if (savePreference.getKey().equals("preference_using_saf")) {
                        CameraBaseActivity mainActivity = (CameraBaseActivity) getActivity();
                        // The flag is stored before the location picker opens, so it is already
                        // set when the activity handles the selection.
                        prefs.edit().putBoolean("preference_using_saf", true).apply();

                        Toast.makeText(mainActivity, R.string.saf_select_save_location, Toast.LENGTH_SHORT).show();
                        mainActivity.selectSaveLocation(true);
                    }

                    return false;
                }
            }
        );

        // Outside mode 1 these overlay options are removed. Entries already removed earlier, such
        // as the shutter sound, are no longer found, so the repeat call does nothing.
        if(photoEditMode != 1)
        {
            removePreferenceFromGroup("preference_show_zoom", "preference_root");
            removePreferenceFromGroup("preference_show_geo_direction_lines", "preference_root");
            removePreferenceFromGroup("preference_show_pitch_lines", "preference_root");
            removePreferenceFromGroup("preference_show_angle_line", "preference_root");
            removePreferenceFromGroup("preference_location", "preference_root");
            removePreferenceFromGroup("preference_shutter_sound", "preference_root");
            removePreferenceFromGroup("preference_burst_interval", "preference_advanced");
        }

        // Runs after every removal so that only the preferences still on screen get summaries.
        updateSummariesRecursively(this.getPreferenceScreen());
        Preference resetPreference = findPreference("reset_to_defaults");
        resetPreference.setOnPreferenceClickListener(
            new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Each Resettable registered with the presenter resets itself. The widgets
                    // refresh through onSharedPreferenceChanged for any values the components
                    // write.
                    for(Resettable component : mainActivity.presenter.items) {
                        component.reset();
                    }

                    mainActivity.cameraController.showToast(null, "Done!", 32);
                    return false;
                }
            }
        );

        // add onclicklistener for Unlock options
        FeatureManager featureManager = FeatureManager.getInstance();
        // This lock state decides both the unlock button's behaviour and, at the end, whether the
        // advanced items are disabled.
        boolean advancedOptionLocked = featureManager.isLocked(AppState.advancedOptionsKey);
        Preference unlockButton = findPreference("unlock_advanced_properties");

        if( unlockButton != null )
        {
            // The button is active only while the options are locked and AppState.enabled is true.
            // In any other case it is removed, which is a no-op if the block above already removed
            // it.
            if(advancedOptionLocked && AppState.enabled)
            {
                unlockButton.setOnPreferenceClickListener(
                    new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            AdManager.showUnlockDialog(mainActivity,
                                    AppState.advancedOptionsKey, new AdManager.UnlockCallback() {
                                        @Override
                                        public void onStoreRequested() {
                                            // Leaving the settings screen with a back press lets
                                            // the store flow continue; a detached fragment only
                                            // logs the problem.
                                            Activity activity = getActivity();
                                            if (activity != null) {
                                                activity.onBackPressed();
                                            } else {
                                                Analytics.logException(new NullPointerException("Activity is null"));
                                            }
                                        }

                                        @Override
                                        public void onRewarded()
                                        {
                                            // A rewarded unlock re-enables the advanced items in
                                            // place and removes the now-useless button without
                                            // rebuilding the screen.
                                            setAdvancedPreferencesEnabled(true);
                                            removePreferenceFromGroup("unlock_advanced_properties", "preference_root");
                                        }
                                    }
                            );

                            return false;
                        }
                    }
                );
            }
            else
            {
                removePreferenceFromGroup("unlock_advanced_properties", "preference_root");
            }
        }

        // The items stay visible but greyed out while locked; only onRewarded turns them back on
        // during this screen's life.
        if(advancedOptionLocked && AppState.enabled)
        {
            setAdvancedPreferencesEnabled(false);
        }
    }

    /**
     * updateSummariesRecursively updates the summary text of all the preferences in
     * preferenceScreen and its preference sub screens.
     */
    public final void updateSummariesRecursively(Preference preference)
    {
        // Each recursion level has its own catch, so a failure in one child is logged and its
        // siblings are still processed.
        try {
            if (preference instanceof PreferenceGroup) {
                PreferenceGroup preferenceGroup = (PreferenceGroup) preference;

                for (int index = 0; index < preferenceGroup.getPreferenceCount(); index++) {
                    // Go recursively through all subscreens
                    updateSummariesRecursively(preferenceGroup.getPreference(index));
                }
            } else {
                updatePrefSummary(preference);
            }
        }
        catch(Exception e)
        {
            Analytics.logException(e);
        }
    }

    /**
     * Looks the key up anywhere in the hierarchy; a missing key or a missing group makes the call
     * a silent no-op.
     */
    public final void removePreferenceFromGroup(String key, String preferenceGroupCategory)
    {
        Preference preference = findPreference(key);
        PreferenceGroup setting = (PreferenceGroup) findPreference(preferenceGroupCategory);

        if(setting != null && preference != null)
            setting.removePreference(preference);
    }

    /**
     * Toggles only the direct children of the advanced category; the category itself keeps its
     * state.
     */
    public final void setAdvancedPreferencesEnabled(boolean enabled)
    {
        PreferenceGroup setting = (PreferenceGroup) findPreference("preference_advanced");

        for(int i = 0; i < setting.getPreferenceCount() ; i++)
        {
            Preference pref = setting.getPreference(i);
            pref.setEnabled(enabled);
        }
    }

    /**
     * Builds a summary from the current value plus a key-specific string resource, and leaves the
     * XML summary untouched when no such resource exists.
     */
    public final void updatePrefSummary(Preference preference) {

        if (preference == null)
            return;

        // These start with defaults outside the try so the catch block can log whatever had been
        // reached when the failure happened.
        String key = "";
        String summaryPrefix = "";
        int summary_id = 0;
        boolean isHighResolution = false;

        try {
            Activity activity = getActivity();

            if (activity == null)
                return;

            key = preference.getKey();

            // In mode 1 the resolution summary shows the selected size plus a description. In
            // other modes it shows a fixed text without the entry, and the list is disabled.
            if (key.contains("camera_resolution")) {
                if (photoEditMode == 1)
                {
                    summary_id = R.string.preference_resolution_summary_hd;
                    isHighResolution = true;

                }
                else {
                    summary_id = R.string.preference_resolution_image_edit_hd;
                    Preference preference1 = findPreference(key);
                    preference1.setEnabled(false);
                }
            } else {
                if (key.contains("video_quality"))
                    summary_id = R.string.preference_video_quality_summary_hd;
                else
                    summary_id = getResources().getIdentifier(key + "_summary_hd", "string", packageName);
                isHighResolution = true;
            }

            if(summary_id == 0)
                return;


            String preferencename = activity.getString(summary_id);
            if (preference instanceof ListPreference) {
                ListPreference listPref = (ListPreference) preference;
                CharSequence entry = listPref.getEntry();
                // The entry is null when the stored value matches no entry, such as the empty
                // default set in setupPreferences, and the summary is then left as it was.
                if (entry == null)
                    return;
                // The prefix is added only when isHighResolution is true; the non-mode-1
                // resolution case shows the resource text alone.
                if (isHighResolution)
                    summaryPrefix = entry.toString() + "\n";
                preference.setSummary(summaryPrefix + preferencename);
            } else if (preference instanceof SwitchPreference) {
                SwitchPreference switchPref = (SwitchPreference) preference;
                CharSequence entry = switchPref.isChecked() ? switchPref.getSwitchTextOn() : switchPref.getSwitchTextOff();
                summaryPrefix = entry.toString();
                preference.setSummary(summaryPrefix + "\n" + preferencename);
            } else if (preference instanceof EditTextPreference) {
                EditTextPreference editTextPref = (EditTextPreference) preference;
                // An EditText whose title contains "password" shows a fixed mask instead of its
                // text.
                if (preference.getTitle().toString().toLowerCase().contains("password")) {
                    preference.setSummary("******");
                } else {
                    preference.setSummary(editTextPref.getText());
                }
            } else if (preference instanceof MultiSelectListPreference) {
                // Shows the selected set through its toString form.
                preference.setSummary(((MultiSelectListPreference) preference).getValues().toString());
            }
        } catch (Exception e) {
            // Records which key failed before logging. The nested try keeps a failure in the
            // logger itself from escaping this method.
            Analytics.setCustomKey("Key", key);
            String errorLog = "updatePrefSummary exception " + key + ", " + summaryPrefix;
            try {
                Analytics.log(errorLog);
                Analytics.logException(e);
            } catch (Exception e2) {
                // logging failures are ignored
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs setupPreferences inside a catch, so a failure leaves a partly built screen and a
        // logged exception instead of a crash.
        super.onCreate(savedInstanceState);

        try {
            setupPreferences();
        } catch (Exception e) {
            Analytics.logException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers the listener again.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Paints the fragment's view with the theme's colorBackground, falling back to opaque
            // black when the attribute is missing. The TypedArray is recycled after use.
            TypedArray typedArray = getActivity().getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            int colorBackground = typedArray.getColor(0, 0xFF000000);
            getView().setBackgroundColor(colorBackground);
            typedArray.recycle();
            // Registration happens last, so if any step above throws, the listener is never
            // registered.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).registerOnSharedPreferenceChangeListener(this);
        } catch (Exception e) {
            try {
                Analytics.log("fail on preference fragment resume");
                Analytics.logException(e);
            } catch (Exception e2) {
                // prevent crash
            }

            // On failure the fragment removes itself instead of staying on screen half set up.
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The key may name a value that has no widget on this screen; findPreference then returns
        // null, and updatePrefSummary returns early for null.
        Preference current = findPreference(key);
        if (current instanceof TwoStatePreference) {
            TwoStatePreference twoStatePreference = (TwoStatePreference) current;
            // Copies the stored boolean into the widget, defaulting to true, so writes made
            // elsewhere, such as by reset components, update the switch.
            twoStatePreference.setChecked(prefs.getBoolean(key, true));
        }

        updatePrefSummary(current);
    }
}
