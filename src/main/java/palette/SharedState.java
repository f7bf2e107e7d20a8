package palette;

/**
 * Shared static state between components.
 */
public class SharedState {
    /**
     * Null until assigned. As a static field it holds one value for the whole process.
     */
    public static String appName;

    public static boolean videoEditorOpened;

    /**
     * The pro and watermark features were both locked when the camera screen opened.
     */
    public static boolean featuresLocked;
}
