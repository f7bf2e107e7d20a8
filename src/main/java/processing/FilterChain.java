package processing;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs its filters over a bitmap in the order they were added. The pixels are read once, passed
 * through every filter and written back, so the bitmap must be mutable.
 */
public class FilterChain {
    public List<Filter> filters = new ArrayList<>();

    public void apply(Bitmap bitmap) {
        if (filters.isEmpty())
            return;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (Filter filter : filters) {
            filter.apply(pixels, width, height);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Cuts a channel value to 0..255.
     */
    public static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
