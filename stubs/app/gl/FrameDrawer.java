package app.gl;

/**
 * Stand-in for the preview's frame-geometry helper: plain, the renderer draws full-surface
 * quads, so there is no geometry to update.
 */
public class FrameDrawer {
    public void updateGeometry(int orientation, int width, int height, int scaleMode) {
    }
}
