package app.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * The watermark drawn over captures and the preview: its drawable as a texture, laid out in the
 * bottom-right corner (of the picture as turned by the rotation), a quarter of the shorter side
 * wide, marginRatio of the longer side away from the edges.
 */
public class WatermarkSprite extends Sprite2d {
    public float marginRatio;
    public final float aspectRatio;

    public WatermarkSprite(Drawable2d drawable, Context context, int drawableRes) {
        super(drawable);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        aspectRatio = bitmap == null ? 1f : bitmap.getWidth() / (float) bitmap.getHeight();
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textureId = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        if (bitmap != null) {
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
            bitmap.recycle();
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /**
     * Places the watermark on a width x height surface whose picture is turned rotationDeg
     * degrees.
     */
    public void layout(int rotationDeg, int width, int height, int mode) {
        if (width <= 0 || height <= 0)
            return;
        boolean sideways = rotationDeg % 180 != 0;
        float markWidth = 0.25f * Math.min(width, height);
        float markHeight = markWidth / aspectRatio;
        float margin = marginRatio * Math.max(width, height);
        // half extents on the surface, in pixels, after turning
        float halfX = (sideways ? markHeight : markWidth) / 2f;
        float halfY = (sideways ? markWidth : markHeight) / 2f;
        float x = 1f - (halfX + margin) * 2f / width;
        float y = -1f + (halfY + margin) * 2f / height;
        float sx = markWidth / width;
        float sy = markHeight / height;
        if (sideways) {
            // scaled before turning, so the quad keeps its shape on the surface
            sx = markWidth / height;
            sy = markHeight / width;
        }
        if (x != posX || y != posY || rotationDeg != rotation || sx != scaleX || sy != scaleY) {
            posX = x;
            posY = y;
            rotation = rotationDeg;
            scaleX = sx;
            scaleY = sy;
            matrixReady = false;
        }
    }
}
