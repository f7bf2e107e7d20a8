package controller;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Surface;

import java.util.Date;
import java.util.List;

/**
 * What the camera controller and the image saver call back on the app's camera interface.
 */
public interface CameraHost {
    /**
     * The preview's display surface is ready: the renderer can start drawing into it.
     */
    void startPreview(Surface surface);

    void setSurfaceSize(int width, int height);

    /**
     * A picture came from the device, as JPEG byte arrays.
     */
    boolean saveImage(boolean useAlpha, boolean quadDelta, List<byte[]> images, Date date);

    /**
     * A file was written; type is the request's type.
     */
    void onMediaSaved(int type, Uri uri, String path);

    /**
     * Draws one stamp line at (x, y); alignment 0 puts the baseline at y.
     */
    int drawStampText(Canvas canvas, Paint paint, String text, int foreground, int background, int x, int y,
                      int alignment, String extraText, boolean shadow);
}
