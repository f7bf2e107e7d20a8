/*
 * Camera controller whose constructor loads the system camera click sound into the inherited
 * shutterSoundPlayer, but only when the notification stream volume is not zero. It also exposes
 * public gravity and geomagnetic arrays and a last angle, all starting at zero.
 */
package app.camera2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;

import controller.CameraController;
import controller.CameraHost;

public class ShutterSoundCamera extends CameraController {

    public float[] gravityValues = new float[3];

    public float[] geomagneticValues = new float[3];

    public float lastAngle = 0.0f;

    public ShutterSoundCamera(CameraHost context, ViewGroup holder, int cameraId) {
        super(context, holder, cameraId);

        // load the click sound only when notification sounds are audible
        if (((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            try {
                // A failure to load leaves the player null, either through create's own result or
                // through the catch below.
                shutterSoundPlayer = MediaPlayer.create(getContext(), Uri.parse("file:///system/media/audio/ui/camera_click.ogg"));
            } catch (Exception e) {
                shutterSoundPlayer = null;
            }
        }
    }
}
