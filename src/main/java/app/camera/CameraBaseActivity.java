package app.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import com.draralix.CameraOpp.cameralib.OpenGalleryActivity;
import com.draralix.android.mirror.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import analytics.Analytics;
import app.camera2.CameraActivity2;
import app.camera2.CameraPreferencesFragment;
import app.camera2.RotationController;
import app.camera2.ShutterSoundCamera;
import app.capture.PhotoCapture;
import app.controller.VideoFileController;
import app.render.CameraRenderer;
import app.ui.RendererHolder;
import controller.CameraController;
import device.CameraDevice;
import palette.AppState;
import palette.BaseActivity;

/**
 * The camera and editor screen's own logic: the layout, the camera controller with its device
 * (the camera in mode 1, none for an image in mode 0, the chosen video in mode 2), the renderer
 * started on the preview's surface, photos, videos and the result screen, and the handlers the
 * layout's buttons name.
 */
public abstract class CameraBaseActivity extends BaseActivity {
    /**
     * How often an image (which brings no camera frames) is drawn again.
     */
    public static final int FRAME_MS = 33;
    public static final int REQUEST_SAVE_LOCATION = 42;

    /**
     * 0 image editor, 1 camera, 2 video editor.
     */
    public int mode;
    public int cameraId;
    public CameraScreenInterface appInterface;
    public CameraController cameraController;
    public RotationController mainUI;
    public RendererHolder rendererHolder;
    public CameraRenderer renderer;
    public int previewStartCount;
    public boolean lockerActive;
    public final Alerts alerts = new Alerts();
    public MediaRecorder mediaRecorder;
    public File videoFile;
    /**
     * The video being recorded: its file's Uri, or its document's in the folder chosen for saving
     * while videoDescriptor holds the document open.
     */
    public Uri videoUri;
    public ParcelFileDescriptor videoDescriptor;
    /**
     * The file last saved, shown on the result screen; type 1 photo, 2 video.
     */
    public int resultType;
    public Uri resultUri;
    public String resultPath;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable frameClock = new Runnable() {
        @Override
        public void run() {
            if (renderer != null && renderer.ready)
                renderer.requestRender();
            handler.postDelayed(this, FRAME_MS);
        }
    };

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.camera_screen);
        mainUI = new RotationController(this);
        rendererHolder = new RendererHolder(this);
        cameraController = new ShutterSoundCamera(appInterface, (ViewGroup) findViewById(R.id.preview_holder), cameraId);
        cameraController.videoMode = mode == 2;
        if (mode == 0) {
            cameraController.device = null;
        } else if (mode == 2) {
            setShutterIcon(R.drawable.take_video_selector, R.string.start_video);
            Bundle extras = getIntent().getExtras();
            String source = extras == null ? null : extras.getString("videoUri");
            VideoFileController video = source == null ? null : new VideoFileController(this, Uri.parse(source));
            cameraController.device = video;
            if (video == null || video.mediaPlayer == null) {
                setResult(AppState.failedResultCode);
                finish();
            }
        }
        cameraController.preview.getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return ((CameraActivity2) CameraBaseActivity.this).settingsPanel.onTouchEffect(event);
            }
        });
        ((SeekBar) findViewById(R.id.exposure_seekbar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // the middle of the bar is no compensation
                cameraController.setExposureCompensation(progress - seekBar.getMax() / 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Keeps the folder chosen for saving (REQUEST_SAVE_LOCATION), which ImageSaver writes into.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SAVE_LOCATION && resultCode == RESULT_OK && data != null && data.getData() != null) {
            getContentResolver().takePersistableUriPermission(data.getData(),
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(ImageSaver.SAVE_FOLDER_KEY, data.getData().toString()).apply();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorManager sensors = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor gyroscope = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (gyroscope != null)
            sensors.registerListener(appInterface.rotationSensorListener, gyroscope, SensorManager.SENSOR_DELAY_GAME);
        mainUI.refresh();
        TextureView view = (TextureView) cameraController.preview.getView();
        if (renderer == null && view.isAvailable())
            cameraController.onSurfaceAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        if (mode == 0)
            handler.post(frameClock);
    }

    @Override
    public void onPause() {
        if (mediaRecorder != null)
            stopVideo();
        handler.removeCallbacks(frameClock);
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(appInterface.rotationSensorListener);
        stopRenderer();
        if (cameraController.device != null)
            cameraController.device.stopPreview();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        stopRenderer();
        if (cameraController != null && cameraController.device instanceof VideoFileController
                && ((VideoFileController) cameraController.device).mediaPlayer != null)
            ((VideoFileController) cameraController.device).mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isShowingResult()) {
            hideResult();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Ends the renderer thread; the next preview surface starts a new one.
     */
    public void stopRenderer() {
        CameraRenderer old = renderer;
        if (old == null)
            return;
        renderer = rendererHolder.renderer = null;
        if (old.renderHandler != null)
            old.renderHandler.sendEmptyMessage(0);
        try {
            old.join(500);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The shutter: a photo, or in video mode starts or stops a video.
     */
    public void clickedTakePhoto(View view) {
        if (cameraController.isVideoMode()) {
            if (mediaRecorder == null)
                startVideo();
            else
                stopVideo();
            return;
        }
        takePhoto();
    }

    public void clickedTakePhotoVideoSnapshot(View view) {
        takePhoto();
    }

    /**
     * The camera's own picture in camera mode; otherwise a still from the renderer with the
     * effect applied, the whole source image in the image editor, the preview's size in the video
     * editor.
     */
    public void takePhoto() {
        if (mode == 1) {
            cameraController.takePicture();
            return;
        }
        if (renderer == null || !renderer.ready || cameraController.takingPhoto || AppState.thumbnail == null && mode == 0)
            return;
        int width = renderer.surfaceWidth;
        int height = renderer.surfaceHeight;
        if (mode == 0) {
            width = AppState.thumbnail.getWidth();
            height = AppState.thumbnail.getHeight();
        } else if (cameraController.displayRotation % 180 != 0) {
            width = renderer.surfaceHeight;
            height = renderer.surfaceWidth;
        }
        cameraController.takingPhoto = true;
        PhotoCapture.ResultHandler capture = new PhotoCapture(this, width, height).handler;
        renderer.takeStill(new PhotoCapture.PixelListener(capture), new PhotoCapture.ErrorListener(capture));
    }

    /**
     * The camera's picture with the chosen effect and the watermark, drawn by the renderer at the
     * picture's size; as the camera took it while no renderer runs or when its pass fails.
     */
    public byte[] renderPicture(byte[] jpeg) {
        if (renderer == null || !renderer.ready)
            return jpeg;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        Bitmap rows = renderer.renderBitmap(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options));
        if (rows == null)
            return jpeg;
        // GL reads the bottom row first
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap picture = Bitmap.createBitmap(rows, 0, 0, rows.getWidth(), rows.getHeight(), flip, false);
        rows.recycle();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, appInterface.getImageQuality(), out);
        picture.recycle();
        return out.toByteArray();
    }

    /**
     * Records what the renderer draws into an MP4 file in the app's movies folder, or into a
     * document in the folder chosen for saving.
     */
    public void startVideo() {
        if (renderer == null || !renderer.ready)
            return;
        File folder = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (folder == null)
            folder = getFilesDir();
        folder.mkdirs();
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        videoFile = new File(folder, name + ".mp4");
        // encoders take even sizes
        int width = renderer.surfaceWidth & ~1;
        int height = renderer.surfaceHeight & ~1;
        boolean audio = appInterface.shouldRecordAudio();
        MediaRecorder recorder = new MediaRecorder();
        try {
            if (audio)
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            Uri document = appInterface.saver.createInSaveFolder(name, "video/mp4");
            videoUri = document != null ? document : Uri.fromFile(videoFile);
            if (document != null) {
                videoDescriptor = getContentResolver().openFileDescriptor(document, "w");
                recorder.setOutputFile(videoDescriptor.getFileDescriptor());
            } else {
                recorder.setOutputFile(videoFile.getAbsolutePath());
            }
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audio)
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoSize(width, height);
            recorder.setVideoFrameRate(30);
            recorder.setVideoEncodingBitRate(5000000);
            recorder.prepare();
            renderer.startRecording(recorder.getSurface(), width, height);
            recorder.start();
        } catch (IOException | RuntimeException ex) {
            Analytics.logException(ex);
            renderer.stopRecording();
            recorder.release();
            closeVideoDescriptor();
            cameraController.showMessage(null, R.string.camera_error);
            return;
        }
        mediaRecorder = recorder;
        renderer.recordedMs = 0;
        renderer.segmentStartMs = System.currentTimeMillis();
        renderer.paused = false;
        cameraController.videoRecordingActive = true;
        setRecordingControls(true);
    }

    public void stopVideo() {
        MediaRecorder recorder = mediaRecorder;
        mediaRecorder = null;
        if (cameraController.videoRecordingActive)
            renderer.recordedMs += System.currentTimeMillis() - renderer.segmentStartMs;
        cameraController.videoRecordingActive = false;
        setRecordingControls(false);
        // stops the renderer's recording and puts the shutter back to "start video"
        appInterface.switchToVideoMode();
        String path = videoDescriptor == null ? videoFile.getAbsolutePath() : null;
        boolean written = true;
        try {
            recorder.stop();
        } catch (RuntimeException ex) {
            // no frame was recorded
            written = false;
        }
        recorder.release();
        closeVideoDescriptor();
        if (written)
            appInterface.onMediaSaved(2, videoUri, path);
        else
            delete(videoUri, path);
    }

    public void closeVideoDescriptor() {
        if (videoDescriptor == null)
            return;
        try {
            videoDescriptor.close();
        } catch (IOException ex) {
            Analytics.logException(ex);
        }
        videoDescriptor = null;
    }

    public void setRecordingControls(boolean recording) {
        findViewById(R.id.take_photo).setSelected(recording);
        findViewById(R.id.pause_video).setSelected(false);
        findViewById(R.id.pause_video).setVisibility(recording ? View.VISIBLE : View.GONE);
        findViewById(R.id.take_photo_when_video_recording).setVisibility(recording ? View.VISIBLE : View.GONE);
    }

    /**
     * Pauses or resumes the video being recorded.
     */
    public void clickedPauseVideo(View view) {
        if (mediaRecorder == null)
            return;
        if (cameraController.videoRecordingActive)
            mediaRecorder.pause();
        else
            mediaRecorder.resume();
        cameraController.videoRecordingActive = !cameraController.videoRecordingActive;
        findViewById(R.id.pause_video).setSelected(!cameraController.videoRecordingActive);
    }

    /**
     * Switches the camera between photos and videos.
     */
    public void clickedSwitchVideo(View view) {
        if (mode != 1)
            return;
        if (mediaRecorder != null)
            stopVideo();
        setExposureLocked(false);
        cameraController.videoMode = !cameraController.videoMode;
        if (cameraController.videoMode) {
            if (renderer != null)
                appInterface.switchToVideoMode();
        } else {
            setShutterIcon(R.drawable.take_photo_selector, R.string.take_photo);
        }
    }

    public void setShutterIcon(int drawable, int description) {
        ImageButton shutter = (ImageButton) findViewById(R.id.take_photo);
        shutter.setImageResource(drawable);
        shutter.setContentDescription(getString(description));
        shutter.setTag(drawable);
    }

    /**
     * Switches between the back and the front camera.
     */
    public void clickedSwitchCamera(View view) {
        if (mode != 1 || mediaRecorder != null)
            return;
        if (cameraController.device != null)
            cameraController.device.stopPreview();
        cameraId = cameraId == CameraDevice.FRONT_CAMERA_ID ? 0 : CameraDevice.FRONT_CAMERA_ID;
        cameraController.device = new CameraDevice(cameraId);
        // the new camera gets the exposure the controls show
        SeekBar exposure = (SeekBar) findViewById(R.id.exposure_seekbar);
        cameraController.setExposureCompensation(exposure.getProgress() - exposure.getMax() / 2);
        cameraController.setAutoExposureLock(lockerActive);
        if (renderer != null && renderer.ready)
            cameraController.preview.setTextureForCamera(renderer.surfaceTexture);
        mainUI.refresh();
    }

    /**
     * Shows or hides the exposure panel.
     */
    public void clickedExposure(View view) {
        View exposure = findViewById(R.id.manual_exposure_container);
        boolean show = exposure.getVisibility() != View.VISIBLE;
        setPopupVisible(false);
        exposure.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void clickedExposureLock(View view) {
        setExposureLocked(!lockerActive);
    }

    /**
     * While the exposure is locked the locker mark shows; touching it unlocks.
     */
    public void setExposureLocked(boolean locked) {
        lockerActive = locked;
        cameraController.setAutoExposureLock(locked);
        findViewById(R.id.exposure_lock).setSelected(locked);
        View locker = findViewById(R.id.locker);
        locker.setVisibility(locked ? View.VISIBLE : View.GONE);
        locker.setOnTouchListener(!locked ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    setExposureLocked(false);
                return true;
            }
        });
    }

    /**
     * Opens the file last saved in the viewer.
     */
    public void clickedGallery(View view) {
        if (resultUri == null)
            return;
        startActivity(new Intent(this, OpenGalleryActivity.class).putExtra("uri", getShareUri().toString()));
    }

    /**
     * Shows the settings panel and, over the screen, the camera's preferences; their arguments
     * tell what the camera supports, and what is left out reads as unsupported.
     */
    public void clickedSettings(View view) {
        setSettingsVisible(true);
        Bundle args = new Bundle();
        args.putInt("cameraId", cameraId);
        args.putInt("photoEditMode", mode);
        if (cameraController.device != null) {
            CameraDevice.Size size = cameraController.device.getPreviewSize();
            String quality = size.width + "x" + size.height;
            args.putInt("resolution_width", size.width);
            args.putInt("resolution_height", size.height);
            args.putIntArray("resolution_widths", new int[]{size.width});
            args.putIntArray("resolution_heights", new int[]{size.height});
            args.putBooleanArray("resolution_supports_burst", new boolean[]{appInterface.getPhotoMode() == 6});
            args.putStringArray("video_quality", new String[]{quality});
            args.putStringArray("video_quality_string", new String[]{size.width + " x " + size.height});
            args.putString("current_video_quality", quality);
            args.putBoolean("supports_camera2", cameraController.device.supportsCamera2());
            args.putBoolean("supports_raw", cameraController.device.supportsRaw());
        }
        CameraPreferencesFragment preferences = new CameraPreferencesFragment();
        preferences.setArguments(args);
        getFragmentManager().beginTransaction().add(android.R.id.content, preferences, "PREFERENCE_FRAGMENT")
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Opens the system's folder picker for the folder to save in.
     */
    public void selectSaveLocation(boolean fromPreferences) {
        startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_SAVE_LOCATION);
    }

    public void clickedShare(View view) {
        if (resultUri == null)
            return;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(resultType == 2 ? "video/mp4" : "image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, getShareUri());
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(send, getString(R.string.share)));
    }

    /**
     * Deletes the file last saved and leaves the result screen.
     */
    public void clickedTrash(View view) {
        if (resultUri != null)
            delete(resultUri, resultPath);
        resultUri = null;
        resultPath = null;
        hideResult();
    }

    /**
     * Deletes a saved file: by its path, or through its provider when it is a document in the
     * folder chosen for saving; a capture intent's Uri is its caller's.
     */
    public void delete(Uri uri, String path) {
        if (path != null) {
            new File(path).delete();
        } else if (DocumentsContract.isTreeUri(uri)) {
            try {
                DocumentsContract.deleteDocument(getContentResolver(), uri);
            } catch (FileNotFoundException ex) {
                Analytics.logException(ex);
            }
        }
    }

    public Uri getShareUri() {
        return resultPath == null ? resultUri
                : FileProvider.getUriForFile(this, getPackageName() + ".files", new File(resultPath));
    }

    /**
     * A file was saved: the result screen shows it (a photo as a picture, read from its path or
     * else through the content resolver) with share and trash.
     */
    public void showResult(int type, Uri uri, String path) {
        resultType = type;
        resultUri = uri;
        resultPath = path;
        ImageView image = (ImageView) findViewById(R.id.result_image);
        image.setImageBitmap(null);
        if (AppState.resultBitmap != null)
            AppState.resultBitmap.recycle();
        AppState.resultBitmap = null;
        if (type == 1 && uri != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decodeResult(options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            AppState.resultBitmap = decodeResult(options);
        }
        image.setImageBitmap(AppState.resultBitmap);
        findViewById(R.id.result_layout).setVisibility(View.VISIBLE);
    }

    public static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException ex) {
            return null;
        }
    }

    public Bitmap decodeResult(BitmapFactory.Options options) {
        if (resultPath != null)
            return decode(resultPath, options);
        try (InputStream in = getContentResolver().openInputStream(resultUri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException ex) {
            return null;
        }
    }

    public void hideResult() {
        findViewById(R.id.result_layout).setVisibility(View.GONE);
    }

    public boolean isShowingResult() {
        return findViewById(R.id.result_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * Shows the slider popup, or hides it with the popup menu.
     */
    public void setPopupVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.sliders_container).setVisibility(View.VISIBLE);
            mainUI.applyRotation();
        } else {
            mainUI.hideSliders();
            mainUI.hidePopup();
        }
    }

    public void onPopupHidden() {
        mainUI.refreshViews();
    }

    /**
     * Shows or hides the settings panel (the effect and settings tabs).
     */
    public void setSettingsVisible(boolean visible) {
        findViewById(R.id.tabs_container).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the screen out for its state: in VR mode the settings panel goes.
     */
    public void updateLayout(View view, boolean animate) {
        setSettingsVisible(!AppState.vrMode);
        mainUI.applyRotation();
    }

    /**
     * Shows or hides an overlay; null stands for the ad overlay.
     */
    public void setOverlayVisible(View view, boolean visible) {
        View overlay = view != null ? view : findViewById(R.id.cameraAdView);
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts every camera setting back to its default.
     */
    public void resetSettings() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().clear().apply();
        cameraController.updateLevelCalibration();
    }

    public class Alerts {
        /**
         * Tells the user of a failure; kind 1 is a failed recording, which ends the video.
         */
        public void show(int kind, int code) {
            if (kind == 1 && mediaRecorder != null)
                stopVideo();
            cameraController.showToast(null, getString(R.string.camera_error) + " (" + code + ")", 32);
        }
    }
}
