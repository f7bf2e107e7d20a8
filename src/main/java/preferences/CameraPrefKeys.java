package preferences;

/**
 * Keys of the settings stored for each camera separately, e.g. "camera_resolution_1" for the
 * front camera's resolution.
 */
public class CameraPrefKeys {

    public static String getResolutionKey(int cameraId) {
        return "camera_resolution_" + cameraId;
    }

    /**
     * The high-speed (slow motion) choice is kept apart from the normal one.
     */
    public static String getVideoQualityKey(int cameraId, boolean highSpeed) {
        return "video_quality_" + cameraId + (highSpeed ? "_high_speed" : "");
    }
}
