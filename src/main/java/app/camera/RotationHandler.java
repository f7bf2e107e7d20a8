package app.camera;

/**
 * Told by the gyroscope listener when the device has been turned to the wanted orientation.
 */
public class RotationHandler implements RotationSensorListener.RotationListener {
    public final CameraAppInterface appInterface;

    public RotationHandler(CameraAppInterface appInterface) {
        this.appInterface = appInterface;
    }
}
