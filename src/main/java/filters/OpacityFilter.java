package filters;

import android.content.Context;

import processing.Filter;

/**
 * The vignette slider's filter: darkens the picture toward its corners. The opacity (0-255) is
 * how black the corners get; the centre stays as it is.
 */
public class OpacityFilter implements Filter {
    public final int alpha;

    public OpacityFilter(Context context, int alpha) {
        this.alpha = Math.max(0, Math.min(255, alpha));
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        float cx = width / 2f;
        float cy = height / 2f;
        // Distance is measured against the half diagonal, so the corners are at 1.
        float reach = cx * cx + cy * cy;
        for (int y = 0; y < height; y++) {
            float dy = y + 0.5f - cy;
            for (int x = 0; x < width; x++) {
                float dx = x + 0.5f - cx;
                float d = (dx * dx + dy * dy) / reach;
                int keep = 255 - (int) (alpha * d);
                int i = y * width + x;
                int p = pixels[i];
                pixels[i] = (p & 0xff000000)
                        | (((p >> 16) & 0xff) * keep / 255) << 16
                        | (((p >> 8) & 0xff) * keep / 255) << 8
                        | (p & 0xff) * keep / 255;
            }
        }
    }
}
