package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

/**
 * Stand-in for the renderer's GLES helper: plain, records GL errors without throwing and builds
 * programs from shader sources.
 */
public class GlUtil {
    /**
     * The renderer constructed last.
     */
    public static Thread renderer;
    public static int errorCount;
    public static String lastError = "";
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    public static void checkGlError(String operation) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            errorCount++;
            lastError = operation + ": glError 0x" + Integer.toHexString(error);
            Log.e("GlUtil", lastError);
        }
    }

    /**
     * Returns the linked program, or 0 if a shader does not compile or the program does not link.
     */
    public static int createProgram(String vertexSource, String fragmentSource, String label) {
        if (vertexSource == null || fragmentSource == null)
            return 0;
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource, label);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource, label);
        if (vertex == 0 || fragment == 0)
            return 0;
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e("GlUtil", label + ": " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int loadShader(int type, String source, String label) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("GlUtil", label + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
