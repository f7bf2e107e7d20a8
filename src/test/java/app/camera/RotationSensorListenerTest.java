/*
 * Drives the camera activity's gyroscope listener with fake sensor events and checks two things: a
 * quarter turn about the x axis ends a pending alignment and stops the listener, and destroying
 * the activity unregisters it.
 */
package app.camera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.draralix.flavors.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class RotationSensorListenerTest {
    Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);

    /**
     * Sensor timestamps are in nanoseconds, so whole seconds are multiplied by 10^9; each event
     * reports a rotation rate about the x axis only, in radians per second.
     */
    void turn(ShadowSensorManager sensors, long seconds, float rateX) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                .setTimestamp(seconds * 1000000000L).setValues(new float[]{rateX, 0, 0}).build());
    }

    @Test
    public void turningOntoTheCachedAxisEndsTheAlignment() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(gyroscope);
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class));
        CameraActivity activity = controller.setup().get();
        CameraAppInterface camera = activity.appInterface;
        RotationSensorListener listener = camera.rotationSensorListener;
        // setup() runs the activity through resume, and by then the listener is registered with
        // the sensor manager.
        assertTrue(sensors.hasListener(listener));

        // waiting for the device to be turned a quarter round about its x axis
        listener.cachedAxis[1] = 1;
        listener.threshold = 0.05f;
        listener.ready = true;
        camera.overlay.alignmentPending = true;
        activity.cameraController.setAligning(true);

        // The first event sets the starting time; at π/4 rad/s each one-second step adds π/4, so
        // the turn is π/4 after the second event, with alignment still pending, and π/2, a quarter
        // turn, after the third.
        turn(sensors, 1, 0);
        turn(sensors, 2, (float) Math.PI / 4);
        assertTrue(camera.overlay.alignmentPending);
        turn(sensors, 3, (float) Math.PI / 4);
        assertFalse(camera.overlay.alignmentPending);
        // Ending the alignment also turns off the controller's aligning state, clears ready and
        // drops the listener's callback.
        assertFalse(activity.cameraController.aligning);
        assertFalse(listener.ready);
        assertNull(listener.listener);
        controller.pause().stop().destroy();
        // Full teardown removes the listener from the sensor manager.
        assertFalse(sensors.hasListener(listener));
    }
}
