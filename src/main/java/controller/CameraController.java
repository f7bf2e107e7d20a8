package controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Surface;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.draralix.android.mirror.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import device.CameraDevice;
import preview.PreviewHolder;

/**
 * Preview-level camera controller: holds the state flags of the camera screen, shows its toasts,
 * follows the level and compass from the sensors, and takes pictures from its device, which it
 * hands to the host to save. The device is opened for the camera id; a screen that shows
 * something else (an image, a video file) replaces or clears it.
 */
public class CameraController implements SensorEventListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREVIEW = 1;
    public static final int STATE_TAKING_PHOTO = 2;

    public final CameraHost host;
    public final ViewGroup holder;
    public final int cameraId;
    public CameraDevice device;
    public PreviewHolder preview;
    /**
     * Tells whether the shown picture is mirrored, for touches on effects.
     */
    public PreviewHolder effectHost;
    public MediaPlayer shutterSoundPlayer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public int state = STATE_IDLE;
    /**
     * Settings may be changed while a photo is being taken.
     */
    public boolean locked;
    /**
     * The last quick setting applied.
     */
    public String setting;
    public boolean cameraStarted;
    public boolean videoMode;
    /**
     * True while a video records and is not paused.
     */
    public boolean videoRecordingActive;
    public boolean takingPhoto;
    public int exposureCount;

    public boolean storeLocation;
    public boolean standardModeOnly;
    public double zoomFactor = 1.0;
    public int uiRotation;
    public int displayRotation;
    public double aspectRatio;
    public boolean aligning;

    /**
     * The device's tilt from level in degrees, as measured (calibration not taken off), and the
     * calibration angle the user stored.
     */
    public boolean hasLevelAngle;
    public double levelAngle;
    public double levelCalibrationAngle;
    /**
     * Compass heading in degrees (0 north, clockwise).
     */
    public boolean hasDirection;
    public double direction;
    public float[] gravity;
    public float[] geomagnetic;

    public CameraController(CameraHost host, ViewGroup holder, int cameraId) {
        this.host = host;
        this.holder = holder;
        this.cameraId = cameraId;
        device = new CameraDevice(cameraId);
        preview = new PreviewHolder(this, holder);
        effectHost = preview;
        updateLevelCalibration();
    }

    public Context getContext() {
        return holder.getContext();
    }

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    /**
     * For a resolution list entry, e.g. "(12.2MP 4:3)", with a mark when burst is not supported.
     */
    public static String getResolutionDescription(Resources res, int width, int height, boolean supportsBurst) {
        int a = width;
        int b = height;
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        int divisor = Math.max(a, 1);
        String description = res.getString(R.string.resolution_description, width * (float) height / 1000000f,
                width / divisor, height / divisor);
        if (!supportsBurst)
            description += " " + res.getString(R.string.resolution_no_burst);
        return description;
    }

    /**
     * The renderer is ready and the preview runs.
     */
    public void onStarted() {
        state = STATE_PREVIEW;
        storeLocation = getPreferences().getBoolean("preference_location", false);
        updateLevelCalibration();
    }

    public boolean isVideoMode() {
        return videoMode;
    }

    /**
     * Takes a picture from the device and hands it to the host as a one-image list. Ignored while
     * a picture is being taken.
     */
    public void takePicture() {
        if (takingPhoto || device == null)
            return;
        takingPhoto = true;
        state = STATE_TAKING_PHOTO;
        if (shutterSoundPlayer != null)
            shutterSoundPlayer.start();
        device.takePicture(new CameraDevice.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] jpeg) {
                exposureCount++;
                List<byte[]> images = new ArrayList<>();
                images.add(jpeg);
                try {
                    host.saveImage(false, false, images, new Date());
                } finally {
                    takingPhoto = false;
                    state = STATE_PREVIEW;
                }
            }
        });
    }

    /**
     * Brightens (steps above 0) or darkens the device's pictures and preview.
     */
    public void setExposureCompensation(int steps) {
        if (device != null)
            device.setExposureCompensation(steps);
    }

    public void setAutoExposureLock(boolean locked) {
        if (device != null)
            device.setAutoExposureLock(locked);
    }

    /**
     * Shows a short toast near the top, offset dp down, from any thread; a previous toast given is
     * cancelled first.
     */
    public void showToast(final Toast previous, final String message, final int offset) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (previous != null)
                    previous.cancel();
                Toast toast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
                float density = getContext().getResources().getDisplayMetrics().density;
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) (offset * density));
                toast.show();
            }
        });
    }

    public void showMessage(Toast previous, int resId) {
        showToast(previous, getContext().getString(resId), 32);
    }

    /**
     * Reads the level calibration the settings stored.
     */
    public void updateLevelCalibration() {
        levelCalibrationAngle = getPreferences().getFloat("preference_calibrate_level_angle", 0f);
    }

    public void setAspectRatio(double aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean hasZoom() {
        return zoomFactor > 1.0;
    }

    public double getDirection() {
        return direction;
    }

    public void setAligning(boolean aligning) {
        this.aligning = aligning;
    }

    public void applySetting(String value, boolean save) {
        applySettingInternal(value, save, true, false);
    }

    /**
     * Applies a quick-setting value, saves it under "preference_quick_setting" if asked, and shows
     * it unless quiet.
     */
    public void applySettingInternal(String value, boolean save, boolean apply, boolean quiet) {
        if (apply)
            setting = value;
        if (save)
            getPreferences().edit().putString("preference_quick_setting", value).apply();
        if (!quiet)
            showToast(null, value, 32);
    }

    /**
     * The preview surface is there: the host starts its renderer on it, and the sensors are
     * followed while it lasts.
     */
    public void onSurfaceAvailable(SurfaceTexture texture, int width, int height) {
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        displayRotation = rotation * 90;
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null) {
            for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
                Sensor sensor = sensors.getDefaultSensor(type);
                if (sensor != null)
                    sensors.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
        host.startPreview(new Surface(texture));
        host.setSurfaceSize(width, height);
    }

    public void onSurfaceSizeChanged(int width, int height) {
        host.setSurfaceSize(width, height);
    }

    public void onSurfaceDestroyed() {
        SensorManager sensors = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        if (sensors != null)
            sensors.unregisterListener(this);
        if (device != null)
            device.stopPreview();
        cameraStarted = false;
        state = STATE_IDLE;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
            // 0 when the device stands upright, positive when turned clockwise
            levelAngle = Math.toDegrees(Math.atan2(-gravity[0], gravity[1]));
            hasLevelAngle = true;
        } else {
            geomagnetic = event.values.clone();
        }
        if (gravity != null && geomagnetic != null) {
            float[] rotation = new float[9];
            if (SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);
                direction = (Math.toDegrees(orientation[0]) + 360) % 360;
                hasDirection = true;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
