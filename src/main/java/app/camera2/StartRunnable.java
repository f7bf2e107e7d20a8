/*
 * Marks the activity's camera controller as started, which stops onResume from reapplying the
 * effect, then calls its onStarted hook.
 */
package app.camera2;

import controller.CameraController;

public class StartRunnable implements Runnable{
    public final ActivityCallback bridge;
    public StartRunnable(ActivityCallback bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        CameraController controller = bridge.activity.cameraController;
        controller.cameraStarted = true;
        controller.onStarted();
    }
}
