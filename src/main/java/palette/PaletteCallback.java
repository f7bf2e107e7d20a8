package palette;

/**
 * Marks a screen that shows palette-style item lists through a PalettePresenter.
 */
public interface PaletteCallback {
}
