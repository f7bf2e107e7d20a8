package com.draralix.CameraLib.EffectModel;

/**
 * A touch mapped into image coordinates (pixels, origin top-left), with the point where its
 * gesture went down.
 */
public class ScreenTouchEvent {
    public float x;
    public float y;
    public float downX;
    public float downY;
    public int imageWidth;
    public int imageHeight;
}
