package filters;

import processing.Filter;
import processing.FilterChain;

/**
 * Moves each pixel away from (positive level) or toward (negative level) its own grey. -100 gives
 * grey, 100 doubles the colour.
 */
public class SaturationFilter implements Filter {
    public final float factor;

    public SaturationFilter(int level) {
        factor = 1 + level / 100f;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            // Rec. 601 luma weights
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            pixels[i] = (p & 0xff000000)
                    | FilterChain.clamp(grey + (r - grey) * factor) << 16
                    | FilterChain.clamp(grey + (g - grey) * factor) << 8
                    | FilterChain.clamp(grey + (b - grey) * factor);
        }
    }
}
