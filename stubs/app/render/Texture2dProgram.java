package app.render;

import android.opengl.GLES20;

/**
 * Stand-in for the renderer's textured-quad program: plain, draws a GL_TEXTURE_2D texture with
 * an MVP and a texture matrix; it has no kernel uniforms, so kernelLoc is -1.
 */
public class Texture2dProgram {
    public enum ProgramType { TEXTURE_2D }

    public static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n"
            + "}\n";

    public int programHandle;
    public int textureTarget = GLES20.GL_TEXTURE_2D;
    public int mvpMatrixLoc;
    public int texMatrixLoc;
    public int positionLoc;
    public int textureCoordLoc;
    public int kernelLoc = -1;
    public int texOffsetLoc = -1;
    public int colorAdjustLoc = -1;
    public final float[] kernel = new float[9];
    public final float[] texOffset = new float[18];
    public float colorAdjust;

    public Texture2dProgram(ProgramType type) {
        programHandle = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER, "Texture2dProgram");
        if (programHandle == 0)
            throw new RuntimeException("cannot build the texture program");
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
    }
}
