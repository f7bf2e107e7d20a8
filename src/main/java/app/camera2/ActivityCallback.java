/*
 * Holds the camera activity for render-ready callbacks; StartRunnable reaches its camera
 * controller through it.
 */
package app.camera2;

import app.render.CameraRenderer;

public class ActivityCallback implements CameraRenderer.OnRenderReadyListener {
    public final CameraActivity2 activity;

    public ActivityCallback(CameraActivity2 activity) {
        this.activity = activity;
    }
}
