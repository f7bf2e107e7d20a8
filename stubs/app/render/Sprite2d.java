package app.render;

/**
 * Stand-in for the renderer's sprite holder: plain fields for a textured quad's placement.
 */
public class Sprite2d {
    public Drawable2d drawable;
    public final float[] scratchMatrix = new float[16];
    public final float[] modelViewMatrix = new float[16];
    public boolean matrixReady;
    public float posX;
    public float posY;
    public float rotation;
    public float scaleX = 1f;
    public float scaleY = 1f;
    public int textureId = -1;

    public Sprite2d(Drawable2d drawable) {
        this.drawable = drawable;
    }
}
