package filters;

import processing.Filter;
import processing.FilterChain;

/**
 * Stretches every channel away from mid grey by the contrast factor: 1 leaves the picture, 0
 * makes it flat grey.
 */
public class ContrastFilter implements Filter {
    public final float contrast;

    public ContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000)
                    | FilterChain.clamp((((p >> 16) & 0xff) - 128) * contrast + 128) << 16
                    | FilterChain.clamp((((p >> 8) & 0xff) - 128) * contrast + 128) << 8
                    | FilterChain.clamp(((p & 0xff) - 128) * contrast + 128);
        }
    }
}
