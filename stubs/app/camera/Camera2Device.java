package app.camera;

import device.CameraDevice;

/**
 * Stand-in for the camera2 hardware device: plain, a CameraDevice stand-in whose sensor is
 * mounted at 90 degrees.
 */
public class Camera2Device extends CameraDevice {
    public int sensorOrientation = 90;

    public Camera2Device(int cameraId) {
        super(cameraId);
    }
}
