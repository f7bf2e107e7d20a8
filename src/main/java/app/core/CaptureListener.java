package app.core;

/**
 * Receives the pixels of a still the renderer captured.
 */
public interface CaptureListener {
}
