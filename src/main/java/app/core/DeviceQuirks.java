package app.core;

/**
 * Device-specific behaviour. useSensorRotation: the device turns captured frames by the sensor's
 * rotation itself, so the watermark follows the sensor.
 */
public class DeviceQuirks {
    public static boolean useSensorRotation = false;
}
