package com.draralix.CameraLib.EffectModel;

/**
 * One entry of assets/effects.json; Gson fills the fields by name.
 */
public class SingleEffect {
    /**
     * The name shown in the effect list and used for locks and analytics.
     */
    public String name;
    /**
     * The drawable name of the list icon, without extension.
     */
    public String icon;
    /**
     * The asset file with the effect's fragment shader body.
     */
    public String shader;
    /**
     * Whether dragging on the preview moves the effect.
     */
    public boolean touch;
    /**
     * Whether the effect needs the all-effects unlock.
     */
    public boolean locked;
}
