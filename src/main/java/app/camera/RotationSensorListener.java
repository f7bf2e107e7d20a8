/*
 * Integrates gyroscope angular velocity into an accumulated 3x3 rotation matrix and detects when
 * the device reaches a target orientation. Each event after the first turns rate times elapsed
 * time into a quaternion, then into a delta matrix that right-multiplies the accumulated one.
 * While ready is set, the accumulated matrix rotates (0, 0, -1) and the angle to cachedAxis is
 * checked against threshold. Reaching the target clears ready and listener, clears the overlay's
 * pending alignment, refreshes the UI and turns aligning off. Callers must set cachedAxis,
 * threshold, a RotationHandler listener and ready before events arrive.
 */
package app.camera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class RotationSensorListener implements SensorEventListener {
    /**
     * Target direction; it must be unit length for the dot product below to equal the cosine of
     * the angle.
     */
    public final float[] cachedAxis = new float[3];
    public final float[] deltaRotation = new float[9];
    public final float[] gravityWorld = new float[3];
    public boolean ready;
    public RotationListener listener;
    public long lastTimestamp;
    public final float[] quaternion = new float[4];
    public final float[] referenceAxis = new float[3];
    public final float[] rotationMatrix = new float[9];
    public final SensorManager sensorManager;
    /**
     * Compared with an acos result, so it is in radians.
     */
    public float threshold;
    public final float[] tempMatrix = new float[9];

    public RotationSensorListener(final Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        for (int i = 0; i < 9; i++) {
            this.rotationMatrix[i] = 0.0f;
        }
        // start from the identity matrix
        this.rotationMatrix[0] = 1.0f;
        this.rotationMatrix[4] = 1.0f;
        this.rotationMatrix[8] = 1.0f;
    }

    /**
     * Row-major 3x3 access: element (1, 2) is index 5.
     */
    public final float matrixAt(final float[] matrix, final int i, final int j) {
        return matrix[j + i * 3];
    }

    @Override
    public void onSensorChanged(final SensorEvent sensorEvent) {
        // The first event only records its timestamp, because no interval exists yet; a
        // lastTimestamp of 0 restarts integration this way.
        if (this.lastTimestamp == 0L) {
            this.lastTimestamp = sensorEvent.timestamp;
            return;
        }
        // Event timestamps are in nanoseconds, so 20,000,000 ns gives dt = 0.02 s.
        final float dt = (sensorEvent.timestamp - this.lastTimestamp) * 1.0E-9f;
        float axisX = sensorEvent.values[0];
        float axisY = sensorEvent.values[1];
        float axisZ = sensorEvent.values[2];
        final double rate = Math.sqrt(axisX * axisX + axisY * axisY + axisZ * axisZ);
        // Near-zero rates leave the axis unnormalized; the half angle is then about 0, so the
        // quaternion is close to the identity.
        if (rate > 1e-05) {
            axisX = (float)(axisX / rate);
            axisY = (float)(axisY / rate);
            axisZ = (float)(axisZ / rate);
        }
        // rotation over the elapsed time as a quaternion around the normalized axis
        final double halfAngle = rate * dt / 2.0;
        final float sinHalf = (float)Math.sin(halfAngle);
        final float cosHalf = (float)Math.cos(halfAngle);
        this.quaternion[0] = axisX * sinHalf;
        this.quaternion[1] = axisY * sinHalf;
        this.quaternion[2] = sinHalf * axisZ;
        this.quaternion[3] = cosHalf;
        // With four components, the fourth is used as the scalar part, which is why cosHalf goes
        // last.
        SensorManager.getRotationMatrixFromVector(this.deltaRotation, this.quaternion);
        // Computes accumulated × delta, applying the new step in the device's current frame;
        // tempMatrix is needed because rotationMatrix is read throughout the product.
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                float sum = 0.0f;
                float next;
                for (int k = 0; k < 3; ++k, sum = next) {
                    next = sum + this.matrixAt(this.rotationMatrix, i, k) * this.matrixAt(this.deltaRotation, k, j);
                }
                this.tempMatrix[j + i * 3] = sum;
            }
        }
        System.arraycopy(this.tempMatrix, 0, this.rotationMatrix, 0, 9);
        if (this.ready) {
            this.referenceAxis[0] = 0.0f;
            this.referenceAxis[1] = 0.0f;
            this.referenceAxis[2] = -1.0f;
            final float[] gravityWorld = this.gravityWorld;
            final float[] rotationMatrix = this.rotationMatrix;
            for (int row = 0; row < 3; ++row) {
                gravityWorld[row] = 0.0f;
                for (int col = 0; col < 3; ++col) {
                    gravityWorld[row] += this.matrixAt(rotationMatrix, row, col) * this.referenceAxis[col];
                }
            }
            // Both vectors are unit length, so the dot product is the cosine of the angle between
            // them.
            final float dot = this.gravityWorld[0] * this.cachedAxis[0] + this.gravityWorld[1] * this.cachedAxis[1] + this.gravityWorld[2] * this.cachedAxis[2];
            // the target orientation has been reached
            if ((float)Math.acos(Math.max(-1f, Math.min(1f, dot))) <= this.threshold) {
                // The listener must be a RotationHandler; any other implementation throws
                // ClassCastException.
                final CameraAppInterface appInterface = ((RotationHandler) this.listener).appInterface;
                final RotationSensorListener rotationSensorListener = appInterface.rotationSensorListener;
                rotationSensorListener.ready = false;
                rotationSensorListener.listener = null;
                appInterface.overlay.alignmentPending = false;
                final CameraBaseActivity activity = appInterface.cameraActivity;
                activity.mainUI.refresh();
                activity.cameraController.setAligning(false);
            }
        }
        // The timestamp advances on every event after the first, including the one that reaches
        // the target.
        this.lastTimestamp = sensorEvent.timestamp;
    }

    @Override
    public void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    public interface RotationListener
    {
    }
}
