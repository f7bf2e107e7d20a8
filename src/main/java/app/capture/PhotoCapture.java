/*
 * Turns one rendered still into a saved JPEG through the shared handler. The renderer passes
 * bottom-row-first RGBA bytes to onPixels, which flips them upright into the bitmap field. finish
 * later compresses that same field at the interface's image quality and saves it, so onPixels must
 * come first. finish and onFailure each clear the controller's takingPhoto flag; onPixels does
 * not. PixelListener and ErrorListener each carry a ResultHandler.
 */
package app.capture;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.camera.CameraBaseActivity;
import app.core.CaptureErrorListener;
import app.core.CaptureListener;

/**
 * A still the renderer captures with the effect applied: its RGBA rows (bottom row first, as GL
 * reads them) become an upright JPEG that the screen's camera interface saves.
 */
public class PhotoCapture {
    public final CameraBaseActivity activity;
    public final int width;
    public final int height;
    public Bitmap bitmap;
    public final ResultHandler handler = new ResultHandler() {
        @Override
        public void onPixels(byte[] rgba) {
            // rgba must hold width * height * 4 bytes, copied in the order given, so this bitmap
            // is still upside down.
            Bitmap rows = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            rows.copyPixelsFromBuffer(ByteBuffer.wrap(rgba));
            Matrix flip = new Matrix();
            // A vertical mirror: the createBitmap call below applies it to make an upright copy of
            // the same size, and the unflipped rows are recycled because only the copy is kept.
            flip.preScale(1f, -1f);
            bitmap = Bitmap.createBitmap(rows, 0, 0, width, height, flip, false);
            rows.recycle();
        }

        @Override
        public void finish() {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // Reads the bitmap set by onPixels and recycles it once compressed, so finish can run
            // only once per onPixels.
            bitmap.compress(Bitmap.CompressFormat.JPEG, activity.appInterface.getImageQuality(), jpeg);
            bitmap.recycle();
            List<byte[]> images = new ArrayList<>();
            images.add(jpeg.toByteArray());
            // The finally clears takingPhoto even if saveImage throws, so a failed save still lets
            // the next photo be taken.
            try {
                activity.appInterface.saveImage(false, false, images, new Date());
            } finally {
                activity.cameraController.takingPhoto = false;
            }
        }

        @Override
        public void onFailure() {
            // Clears the flag first, so a failure also frees the controller for another capture.
            activity.cameraController.takingPhoto = false;
            activity.cameraController.showToast(null, "The photo could not be taken", 32);
        }
    };

    public PhotoCapture(CameraBaseActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }

    public interface ResultHandler {
        void onPixels(byte[] rgba);

        void finish();

        void onFailure();
    }

    public static class PixelListener implements CaptureListener {
        public final ResultHandler handler;

        public PixelListener(ResultHandler handler) {
            this.handler = handler;
        }
    }

    public static class ErrorListener implements CaptureErrorListener {
        public final ResultHandler callback;

        public ErrorListener(ResultHandler callback) {
            this.callback = callback;
        }
    }
}
