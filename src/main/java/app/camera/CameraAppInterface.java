package app.camera;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import controller.CameraHost;

/**
 * The camera screen's side of the camera controller and the image saver: the capture settings
 * from the preferences, and what happens once a file is saved.
 */
public abstract class CameraAppInterface implements CameraHost {
    public final CameraBaseActivity cameraActivity;
    public final SharedPreferences preferences;
    public final ImageSaver saver;
    /**
     * Pictures taken so far in the current series.
     */
    public int burstSize = 1;
    public final RotationSensorListener rotationSensorListener;
    public final Overlay overlay = new Overlay();

    public CameraAppInterface(CameraBaseActivity cameraActivity, Bundle state) {
        this.cameraActivity = cameraActivity;
        preferences = PreferenceManager.getDefaultSharedPreferences(cameraActivity);
        saver = new ImageSaver(cameraActivity, this);
        rotationSensorListener = new RotationSensorListener(cameraActivity);
        rotationSensorListener.listener = new RotationHandler(this);
    }

    @Override
    public void onMediaSaved(int type, Uri uri, String path) {
        // a snapshot taken while a video records leaves the recording's controls in view
        if (cameraActivity.mediaRecorder == null)
            cameraActivity.showResult(type, uri, path);
    }

    public abstract boolean shouldRecordAudio();

    public boolean isImageCaptureIntent() {
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(cameraActivity.getIntent().getAction());
    }

    public int getImageQuality() {
        try {
            return Integer.parseInt(preferences.getString("preference_quality", "90"));
        } catch (NumberFormatException ex) {
            return 90;
        }
    }

    public boolean shouldStoreZoom() {
        return preferences.getBoolean("preference_store_zoom", true);
    }

    public boolean isLocationEnabled() {
        return preferences.getBoolean("preference_location", false);
    }

    /**
     * The last known location, or null when there is none or no permission for it.
     */
    public Location getLocation() {
        LocationManager locations = (LocationManager) cameraActivity.getSystemService(Context.LOCATION_SERVICE);
        try {
            return locations == null ? null : locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException ex) {
            return null;
        }
    }

    public boolean isDirectionEnabled() {
        return preferences.getBoolean("preference_location_direction", false);
    }

    public boolean shouldSaveImmediately() {
        return false;
    }

    /**
     * 1 normal, 6 burst, 7 noise reduction (averaged series); the screen takes single photos.
     */
    public int getPhotoMode() {
        return 1;
    }

    /**
     * The level overlay: alignmentPending while the user is turning the device to the level.
     */
    public static class Overlay {
        public boolean alignmentPending;
    }
}
