package processing;

/**
 * One step of a FilterChain. Works on the chain's ARGB pixels in place, row by row, with alpha
 * left to the filter.
 */
public interface Filter {
    void apply(int[] pixels, int width, int height);
}
