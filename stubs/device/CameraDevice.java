package device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the camera hardware: plain, opens for a camera id without any hardware. Its
 * preview is a frame it draws itself (a coloured field with a moving disc), posted about 30 times
 * a second into the texture it is given; a picture is the same frame as JPEG bytes. Exposure
 * compensation draws both brighter or darker; it stands for a Camera2 device that saves no RAW.
 */
public class CameraDevice {
    public static final int FRONT_CAMERA_ID = 1;
    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    public final int cameraId;
    public HandlerThread previewThread;
    public Surface previewSurface;
    public int exposureCompensation;
    public boolean autoExposureLock;

    public CameraDevice(int cameraId) {
        this.cameraId = cameraId;
    }

    public boolean isFrontFacing() {
        return cameraId == FRONT_CAMERA_ID;
    }

    public Size getPreviewSize() {
        return new Size(WIDTH, HEIGHT);
    }

    public boolean usesSensorRotation() {
        return false;
    }

    public boolean supportsCamera2() {
        return true;
    }

    public boolean supportsRaw() {
        return false;
    }

    public void setExposureCompensation(int steps) {
        exposureCompensation = steps;
    }

    /**
     * The frames' exposure is set by hand only, so a lock has nothing to hold.
     */
    public void setAutoExposureLock(boolean locked) {
        autoExposureLock = locked;
    }

    /**
     * Starts posting frames into the texture, replacing any earlier one.
     */
    public synchronized void setPreviewTexture(SurfaceTexture texture) {
        stopPreview();
        texture.setDefaultBufferSize(WIDTH, HEIGHT);
        final Surface surface = previewSurface = new Surface(texture);
        previewThread = new HandlerThread("CameraDevice");
        previewThread.start();
        final Handler handler = new Handler(previewThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Canvas canvas = surface.lockCanvas(null);
                    drawFrame(canvas, SystemClock.uptimeMillis());
                    surface.unlockCanvasAndPost(canvas);
                    handler.postDelayed(this, 33);
                } catch (RuntimeException ex) {
                    // the surface is gone: the preview ends
                }
            }
        });
    }

    public synchronized void stopPreview() {
        if (previewThread != null) {
            previewThread.quitSafely();
            previewThread = null;
        }
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
    }

    public void takePicture(PictureCallback callback) {
        Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        drawFrame(new Canvas(frame), SystemClock.uptimeMillis());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        frame.recycle();
        callback.onPictureTaken(jpeg.toByteArray());
    }

    public void drawFrame(Canvas canvas, long timeMs) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawColor(isFrontFacing() ? Color.rgb(40, 90, 150) : Color.rgb(60, 130, 70));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(250, 220, 80));
        float x = (timeMs / 10) % width;
        canvas.drawCircle(x, height / 2f, height / 6f, paint);
        // each step of compensation a sixth of the way to white or to black
        int veil = Math.abs(exposureCompensation) * 255 / 6;
        canvas.drawColor(exposureCompensation > 0 ? Color.argb(veil, 255, 255, 255) : Color.argb(veil, 0, 0, 0));
    }

    public interface PictureCallback {
        void onPictureTaken(byte[] jpeg);
    }

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
