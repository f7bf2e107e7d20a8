package app.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Stand-in for the renderer's shape helper: plain, a full quad as a four-vertex triangle strip.
 */
public class Drawable2d {
    public enum Shape { FULL_RECTANGLE }

    public FloatBuffer vertexArray;
    public FloatBuffer texCoordArray;
    public int vertexCount = 4;
    public int coordsPerVertex = 2;
    public int vertexStride = 8;
    public int texCoordStride = 8;

    public Drawable2d(Shape shape) {
        vertexArray = buffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
        texCoordArray = buffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    }

    public static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
