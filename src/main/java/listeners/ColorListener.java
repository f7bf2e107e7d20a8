package listeners;

/**
 * Receives palette colour changes and row recolouring from the palette editor.
 */
public interface ColorListener {
    void onPaletteChanged(int color);
    void setRowBackground(int viewId, int color);
}
