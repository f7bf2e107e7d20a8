/*
 * Routes finished captures through the app's own saving path, starts the preview renderer and
 * draws stamp text. In mode 2, onMediaSaved first runs a SaveImageTask in the background to
 * process the video from the VideoFileController. Only after that does it call the superclass
 * handler, count the save and report failures by toast. saveImage turns the current preferences
 * into an ImageSaver.SaveRequest. In photo mode 7 the request gathers images into the saver's
 * pending request; otherwise it is saved at once or queued. startPreview builds a CameraRenderer
 * that the activity and its RendererHolder share, and setSurfaceSize, switchToVideoMode and
 * drawStampText act on that renderer or on the drawing canvas.
 */
package app.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageButton;

import com.draralix.android.mirror.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import analytics.Analytics;
import device.CameraDevice;
import app.controller.VideoFileController;
import app.gl.FrameDrawer;
import app.render.CameraRenderer;
import app.camera2.ActivityCallback;
import app.camera2.CameraActivity2;
import app.ui.RendererHolder;
import palette.AppState;
import app.util.MediaUtils;

public class CameraScreenInterface extends CameraAppInterface {
    /**
     * Scratch rectangle for drawStampText; each call overwrites it with the measured bounds of its
     * text.
     */
    public final Rect textBounds = new Rect();
    /**
     * Incremented once for each completed onMediaSaved, after the superclass handler has run.
     */
    public int photoCounter = 0;
    public CameraActivity2 activity;

    public CameraScreenInterface(final CameraBaseActivity cameraActivity, final Bundle bundle) {
        super(cameraActivity, bundle);
        // The same object as cameraActivity, cast once; passing any other CameraBaseActivity
        // subclass throws ClassCastException here.
        this.activity = (CameraActivity2) cameraActivity;
    }

    @Override
    public void onMediaSaved(final int type, final Uri uri, final String path) {
        try {
            final CameraBaseActivity cameraActivity = this.cameraActivity;
            // In mode 2 the progress view is shown and the superclass handling and counting wait
            // until the background video processing reports back.
            if (cameraActivity.mode == 2) {
                cameraActivity.findViewById(R.id.takingPhotoProgress).setVisibility(View.VISIBLE);
                // onPostExecute delivers the callback on the main thread, and only while the
                // activity is still reachable and not finishing; otherwise none of the steps below
                // run and the progress view stays visible.
                final SaveImageTask saveImageTask = new SaveImageTask(this.cameraActivity, path, new SaveCallback() {
                    @Override
                    public void onSaveComplete(final int result) {
                        // Qualified super calls the CameraAppInterface implementation rather than
                        // this override, so it does not re-enter the mode 2 branch.
                        CameraScreenInterface.super.onMediaSaved(type, uri, path);
                        CameraScreenInterface.this.incrementPhotoCount();
                        CameraScreenInterface.this.cameraActivity.findViewById(R.id.takingPhotoProgress).setVisibility(View.GONE);
                        // A success code of 0 shows no toast; the two failure codes each get their
                        // own message.
                        if (result == 1) {
                            CameraScreenInterface.this.cameraActivity.cameraController.showToast(null, "There was a problem with the video", 32);
                        }
                        else if (result == 2) {
                            CameraScreenInterface.this.cameraActivity.cameraController.showToast(null, "Out of memory", 32);
                        }
                    }
                });
                saveImageTask.execute();
            }
            else {
                // Every mode other than 2 completes synchronously, with no progress view.
                super.onMediaSaved(type, uri, path);
                this.incrementPhotoCount();
            }
        }
        catch (Exception ex) {
            // Any exception here, including a null view from findViewById, is logged to Analytics
            // and swallowed, so the caller sees no failure.
            Analytics.logException(ex);
        }
    }
    
    @Override
    public boolean saveImage(final boolean useAlpha, final boolean quadDelta, List<byte[]> data, final Date currentDateTime) {
        // Asks for a garbage collection before large JPEG byte arrays are handled.
        System.gc();
        // the camera's picture gets the chosen effect and the watermark
        if (this.cameraActivity.mode == 1) {
            // Only the first buffer is rendered, and the list becomes an immutable one-element
            // list, so any further buffers are dropped in mode 1.
            data = Collections.singletonList(this.cameraActivity.renderPicture(data.get(0)));
        }
        final boolean imageCaptureIntent = this.isImageCaptureIntent();
        Uri saveUri = null;
        // The destination URI comes from the intent's "output" extra only for image capture
        // intents; without extras, or for other intents, it stays null.
        if (imageCaptureIntent) {
            final Bundle extras = this.cameraActivity.getIntent().getExtras();
            if (extras != null) {
                saveUri = extras.getParcelable("output");
            }
        }
        final boolean storeLocation = this.cameraActivity.cameraController.storeLocation;
        final int imageQuality = this.getImageQuality();
        // A zoom factor is recorded only when zoom storing is wanted and the camera supports zoom;
        // otherwise 0.0 is passed.
        final boolean storeZoom = this.shouldStoreZoom() && this.cameraActivity.cameraController.hasZoom();
        final double zoomFactor = storeZoom ? this.cameraActivity.cameraController.zoomFactor : 0.0;
        final CameraDevice device = this.cameraActivity.cameraController.device;
        final boolean frontCamera = device != null && device.isFrontFacing();
        // Mirroring needs both a front-facing camera and the photo mirror option; a missing
        // device counts as not front-facing.
        final boolean flipHorizontal = frontCamera && this.preferences.getString("preference_front_camera_mirror", "preference_front_camera_mirror_no")
                .equals("preference_front_camera_mirror_photo");
        final String stamp = this.preferences.getString("preference_stamp", "preference_stamp_no");
        final String textStamp = this.preferences.getString("preference_textstamp", "");
        int fontSize;
        try {
            // A non-numeric size preference such as "abc" falls back to 12.
            fontSize = Integer.parseInt(this.preferences.getString("preference_stamp_fontsize", "12"));
        }
        catch (NumberFormatException ex) {
            fontSize = 12;
        }
        // parseColor accepts forms such as "#ffffff"; an invalid string throws
        // IllegalArgumentException out of saveImage.
        final int color = Color.parseColor(this.preferences.getString("preference_stamp_font_color", "#ffffff"));
        final String stampStyle = this.preferences.getString("preference_stamp_style", "preference_stamp_style_shadowed");
        final String dateFormat = this.preferences.getString("preference_stamp_dateformat", "preference_stamp_dateformat_default");
        final String timeFormat = this.preferences.getString("preference_stamp_timeformat", "preference_stamp_timeformat_default");
        final String gpsFormat = this.preferences.getString("preference_stamp_gpsformat", "preference_stamp_gpsformat_default");
        final String unitsDistance = this.preferences.getString("preference_units_distance", "preference_units_distance_m");
        // Location is passed only when it is enabled and getLocation currently returns a value;
        // otherwise null with hasLocation false.
        final boolean hasLocation = this.isLocationEnabled() && this.getLocation() != null;
        final Location location = hasLocation ? this.getLocation() : null;
        final boolean hasDirection = this.cameraActivity.cameraController.hasDirection && this.isDirectionEnabled();
        final double direction = hasDirection ? this.cameraActivity.cameraController.getDirection() : 0.0;
        final String exifArtist = this.preferences.getString("preference_exif_artist", "");
        final String exifCopyright = this.preferences.getString("preference_exif_copyright", "");
        final boolean thumbnailAnimation = this.preferences.getBoolean("preference_thumbnail_animation", true);
        // Image capture intents are always saved immediately, whatever the save preference says.
        final boolean immediate = imageCaptureIntent || this.shouldSaveImmediately();
        final String ghostImage = this.preferences.getString("preference_ghost_image", "preference_ghost_image_off");
        final int outputOptions;
        // Non-immediate saves with a ghost image other than "last" get 4 when the thumbnail
        // animation is on and 16 when it is off; every other case gets 1.
        if (!this.shouldSaveImmediately() && !ghostImage.equals("preference_ghost_image_last")) {
            outputOptions = (thumbnailAnimation ? 4 : 16);
        }
        else {
            outputOptions = 1;
        }
        int photoMode = this.getPhotoMode();
        // standardModeOnly forces mode 1, which rules out both burst mode 6 and the accumulating
        // mode 7.
        if (this.cameraActivity.cameraController.standardModeOnly) {
            photoMode = 1;
        }
        // Mode 7 only creates and fills saver.pendingRequest; this method never enqueues or saves
        // it.
        if (photoMode == 7) {
            // the first image of a series creates the pending request, every image is added to it
            if (this.burstSize == 1) {
                final String nrSave = this.preferences.getString("preference_nr_save", "preference_nr_save_no");
                int perImageQuality;
                // Maps the noise reduction save setting: "all" gives 3, "single" gives 2, and any
                // other value, including the default, gives 1.
                switch (nrSave) {
                    default: {
                        perImageQuality = 1;
                        break;
                    }
                    case "preference_nr_save_all": {
                        perImageQuality = 3;
                        break;
                    }
                    case "preference_nr_save_single": {
                        perImageQuality = 2;
                        break;
                    }
                }
                // Replaces any earlier pending request with a fresh one that holds an empty image
                // list and format 3.
                this.saver.pendingRequest = new ImageSaver.SaveRequest(1, 3, false, 0, perImageQuality, new ArrayList<byte[]>(), imageCaptureIntent, saveUri, storeLocation, imageQuality, storeZoom, zoomFactor, frontCamera, flipHorizontal, currentDateTime, 800, stamp, textStamp, fontSize, color, stampStyle, dateFormat, timeFormat, gpsFormat, unitsDistance, hasLocation, location, hasDirection, direction, exifArtist, exifCopyright, outputOptions);
            }
            final ImageSaver saver = this.saver;
            final byte[] imageBuffer = data.get(0);
            final ImageSaver.SaveRequest pendingRequest = saver.pendingRequest;
            // If no request exists when an image arrives, that image is dropped with only an error
            // log.
            if (pendingRequest == null) {
                Log.e("ImageSaver", "addImageAverage called but no pending_image_average_request");
            }
            else {
                pendingRequest.images.add(imageBuffer);
            }
        }
        else {
            final ImageSaver saver = this.saver;
            final boolean burstMode = (photoMode == 6);
            // The burst count is passed only for mode 6; every other mode passes 0.
            final int burstImages = (photoMode == 6) ? this.burstSize : 0;
            // Image format 2 marks alpha data and 1 plain data; quadDelta selects save mode 3
            // instead of 1.
            final int imageFormat = (useAlpha ? 2 : 1);
            final int saveMode = quadDelta ? 3 : 1;
            
            final ImageSaver.SaveRequest saveRequest = new ImageSaver.SaveRequest(1, imageFormat, burstMode, burstImages, saveMode, data, imageCaptureIntent, saveUri, storeLocation, imageQuality, storeZoom, zoomFactor, frontCamera, flipHorizontal, currentDateTime, 800, stamp, textStamp, fontSize, color, stampStyle, dateFormat, timeFormat, gpsFormat, unitsDistance, hasLocation, location, hasDirection, direction, exifArtist, exifCopyright, outputOptions);
            if (immediate) {
                // flush runs before the immediate save, whose result is returned; queued saves
                // always report true.
                saver.flush();
                return saver.saveImmediately(saveRequest);
            }
            // The queue cost estimate depends on the number of image buffers.
            saver.enqueue(saveRequest, ImageSaver.estimateCost(false, data.size()));
        }
        return true;
    }

    /**
     * Stores the size whenever a renderer exists, but recomputes drawer geometry only once the
     * renderer is ready and has a drawer; otherwise the stored size waits unused here.
     */
    public void setSurfaceSize(final int width, final int height) {
        final CameraActivity2 activity = this.activity;
        final CameraRenderer renderer = activity.renderer;
        if (renderer != null) {
            renderer.surfaceWidth = width;
            renderer.surfaceHeight = height;
        }
        final int orientation = this.cameraActivity.mainUI.orientation;
        final CameraRenderer current = activity.renderer;
        if (current != null && current.ready) {
            final FrameDrawer drawer = current.drawer;
            if (drawer != null) {
                drawer.updateGeometry(orientation, current.surfaceWidth, current.surfaceHeight, current.scaleMode);
            }
        }
    }
    
    public final void incrementPhotoCount() {
        ++this.photoCounter;
    }
    
    public void switchToVideoMode() {
        final CameraBaseActivity cameraActivity = this.cameraActivity;
        final View locker = cameraActivity.findViewById(R.id.locker);
        locker.setOnTouchListener(null);
        // Removes the locker's touch handling and marks it inactive.
        cameraActivity.lockerActive = false;
        final ImageButton imageButton = (ImageButton)this.cameraActivity.findViewById(R.id.take_photo);
        imageButton.setImageResource(R.drawable.take_video_selector);
        imageButton.setContentDescription(this.cameraActivity.getResources().getString(R.string.start_video));
        // The tag records which drawable the button now shows.
        imageButton.setTag(Integer.valueOf(R.drawable.take_video_selector));
        // Requires activity.renderer to be set, as startPreview does; a null renderer throws here.
        this.activity.renderer.stopRecording();
        try {
            // Blocks the calling thread for 80 ms after stopping the recording; an interrupt ends
            // the wait early and is swallowed.
            Thread.sleep(80L);
        }
        catch (InterruptedException ex) {}
        if (this.cameraActivity.mode == 2) {
            // In mode 2 the device is a VideoFileController; playback pauses and its position is
            // kept in pausedPosition.
            final VideoFileController videoController = (VideoFileController)this.activity.cameraController.device;
            videoController.mediaPlayer.pause();
            videoController.pausedPosition = videoController.mediaPlayer.getCurrentPosition();
        }
    }
    
    public void startPreview(final Surface surface) {
        final CameraActivity2 activity = this.activity;
        final RendererHolder holder = activity.rendererHolder;
        // Created at 640 by 480; setSurfaceSize later overwrites surfaceWidth and surfaceHeight.
        holder.renderer = new CameraRenderer(holder.activity, surface, 640, 480);
        // The activity and the holder share one renderer, which keeps a back reference to the
        // holder.
        activity.renderer = holder.renderer;
        activity.renderer.holder = activity.rendererHolder;
        activity.mainUI.refresh();
        // Mode 0 requires a live AppState.previewBitmap. If it is null or recycled, the error
        // is reported and the activity finishes. The renderer created above is then never given
        // its callback or started.
        if (activity.mode == 0) {
            // Counts mode 0 starts; the count is included in the error messages for crash reports.
            activity.previewStartCount++;
            final Bitmap background = AppState.previewBitmap;
            if (background == null) {
                Analytics.logException(new NullPointerException("Background bitmap is null " + activity.previewStartCount));
                activity.finish();
                return;
            }
            if (background.isRecycled()) {
                final NullPointerException ex = new NullPointerException("Background bitmap is recycled " + activity.previewStartCount);
                try {
                    Analytics.log("");
                    Analytics.logException(ex);
                }
                catch (Exception ignored) {}
                activity.finish();
                return;
            }
            activity.renderer.backgroundBitmap = AppState.previewBitmap;
        }
        final CameraRenderer renderer = activity.renderer;
        // The ready listener is attached before start() so it is in place before the renderer
        // begins running.
        renderer.readyListener = new ActivityCallback(activity);
        renderer.start();
    }
    
    @Override
    public int drawStampText(final Canvas canvas, final Paint paint, final String text, final int foreground, final int background, final int x, int y, final int alignment, final String extraText, final boolean shadow) {
        final float density = this.cameraActivity.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(background);
        paint.setAlpha(96);
        paint.getTextBounds(text, 0, text.length(), this.textBounds);
        // Padding is 2 dp rounded to the nearest pixel, e.g. density 2.0 gives (int) 4.5 = 4.
        final int padding = (int)(2.0f * density + 0.5f);
        final int top = this.textBounds.top;
        // getTextBounds gives a negative top above the baseline. For example, top -20 with padding
        // 4 gives an offset of 23, so alignment 1 draws the glyph top 3 px below y and alignment 2
        // shifts the baseline by 11.
        final int offset = -top + padding - 1;
        if (alignment == 1) {
            this.textBounds.top = y - 1;
            y += offset;
        }
        else if (alignment == 2) {
            this.textBounds.top = (int)((top + y - padding + (y - 1)) * 0.5);
            y += (int)(offset * 0.5);
        }
        paint.setAlpha(150);
        if (shadow) {
            // The shadow copies are offset one density unit right and one down, at alpha 150.
            canvas.drawText(text, x + density, y, paint);
            canvas.drawText(text, x, y + density, paint);
        }
        paint.setColor(foreground);
        paint.setAlpha(200);
        // The foreground is drawn last at alpha 200 so it covers the shadow copies.
        canvas.drawText(text, x, y, paint);
        return 0;
    }
    
    @Override
    public boolean shouldRecordAudio() {
        // Mode 1 uses the video audio preference, which defaults to on; every other mode uses the
        // image audio preference, which defaults to off.
        if (this.cameraActivity.mode != 1) {
            return this.preferences.getBoolean("preference_record_audio_image", false);
        }
        return this.preferences.getBoolean("preference_record_audio", true);
    }

    public static class SaveImageTask extends AsyncTask<Void, Void, Integer>
    {
        /**
         * Held weakly so the running task does not keep the activity from being collected.
         */
        public WeakReference<CameraBaseActivity> activityRef;
        public String outputPath;
        public SaveCallback callback;

        public SaveImageTask(final CameraBaseActivity activity, final String outputPath, final SaveCallback callback) {
            this.activityRef = new WeakReference<CameraBaseActivity>(activity);
            this.outputPath = outputPath;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(final Void... array) {
            // If the activity is already gone this is null, and the resulting NullPointerException
            // is caught below, logged and returned as 1.
            final CameraBaseActivity activity = this.activityRef.get();
            try {
                final VideoFileController controller = (VideoFileController)activity.cameraController.device;
                // processVideo returning true maps to 0 and returning false maps to 1.
                return MediaUtils.processVideo(activity, this.outputPath, controller.videoSource, controller.videoOptions) ? Integer.valueOf(0) : Integer.valueOf(1);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                return 2;
            }
            catch (Exception ex) {
                Analytics.logException(ex);
                return 1;
            }
        }
        
        @Override
        protected void onPostExecute(final Integer result) {
            final Activity activity = this.activityRef.get();
            // The callback is skipped when the activity is gone or finishing, or when no callback
            // was given.
            if (activity != null && !activity.isFinishing()) {
                if (this.callback != null) {
                    this.callback.onSaveComplete(result);
                }
            }
        }
    }

    public interface SaveCallback
    {
        // result: 0 success, 1 failure, 2 out of memory
        void onSaveComplete(int result);
    }
    
}
