package app.render;

/**
 * Holds the effect the renderer draws with (SettingsPanel.effect, swapped under
 * CameraRenderer.sLock).
 */
public interface EffectSource {
}
