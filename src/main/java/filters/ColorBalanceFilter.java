package filters;

import processing.Filter;
import processing.FilterChain;

/**
 * Scales each channel by 1 + its balance, at the given strength in percent: red 0.5 at 100 makes
 * red half as strong again, red -1 removes it.
 */
public class ColorBalanceFilter implements Filter {
    public final float red;
    public final float green;
    public final float blue;

    public ColorBalanceFilter(int strength, float red, float green, float blue) {
        float scale = strength / 100f;
        this.red = 1 + red * scale;
        this.green = 1 + green * scale;
        this.blue = 1 + blue * scale;
    }

    @Override
    public void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xff000000)
                    | FilterChain.clamp(((p >> 16) & 0xff) * red) << 16
                    | FilterChain.clamp(((p >> 8) & 0xff) * green) << 8
                    | FilterChain.clamp((p & 0xff) * blue);
        }
    }
}
