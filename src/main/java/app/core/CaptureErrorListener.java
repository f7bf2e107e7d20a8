package app.core;

/**
 * Told when the renderer could not capture a still.
 */
public interface CaptureErrorListener {
}
