package app.ui;

import app.render.CameraRenderer;
import palette.BaseActivity;

/**
 * Holds the screen's current renderer and the activity it is made for.
 */
public class RendererHolder {
    public final BaseActivity sharedContext;
    public CameraRenderer renderer;

    public RendererHolder(BaseActivity sharedContext) {
        this.sharedContext = sharedContext;
    }
}
