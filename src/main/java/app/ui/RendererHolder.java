package app.ui;

import app.render.CameraRenderer;
import palette.BaseActivity;

/**
 * Holds the screen's current renderer and the activity it is made for.
 */
public class RendererHolder {
    public final BaseActivity activity;
    public CameraRenderer renderer;

    public RendererHolder(BaseActivity activity) {
        this.activity = activity;
    }
}
