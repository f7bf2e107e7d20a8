/*
 * Scales each pixel's red, green and blue bytes by the exposure factor and passes each product
 * through FilterChain.clamp; for example, red 200 at exposure 0.5 gives 100.
 */
package filters;

import processing.Filter;
import processing.FilterChain;

/**
 * Multiplies the light of every pixel: 1 leaves it, 0.5 halves it, 2 doubles it.
 */
public class ExposureFilter implements Filter {
    public final float exposure;

    public ExposureFilter(float exposure) {
        this.exposure = exposure;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // The alpha byte is masked in unshifted, so it passes through unchanged.
            pixels[i] = (p & 0xff000000)
                    | FilterChain.clamp(((p >> 16) & 0xff) * exposure) << 16
                    | FilterChain.clamp(((p >> 8) & 0xff) * exposure) << 8
                    | FilterChain.clamp((p & 0xff) * exposure);
        }
    }
}
