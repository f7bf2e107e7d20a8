package app.render;

import android.opengl.GLES20;

import com.draralix.CameraLib.EffectModel.ScreenTouchEvent;

import source.Source;

/**
 * An effect the renderer draws with: its shader sources, its GL program (built on the render
 * thread, in getProgram) and the touch point it hands the shader as the "touch" uniform.
 */
public class Effect implements Source {
    /**
     * Texture unit left empty for the "background" sampler until the renderer binds a
     * background texture there, so the sampler never shares unit 0 with the camera's external
     * texture (video mode has no background).
     */
    public static final int EMPTY_TEXTURE_UNIT = 7;

    public String name;
    /**
     * Icon drawable id shown in the effect list.
     */
    public int iconRes;
    /**
     * Whether the effect follows touches on the preview.
     */
    public boolean touchEnabled;
    public Program program;
    public String vertexSource;
    public String fragmentSource;
    /**
     * The touch point in texture coordinates (0..1, origin bottom-left), and where it was when
     * the current gesture went down.
     */
    public float touchX = 0.5f;
    public float touchY = 0.5f;
    public float startX;
    public float startY;

    /**
     * Called when the effect is chosen and again on the render thread before it is first drawn;
     * needs no GL context. Puts the touch point back in the middle.
     */
    public void prepare() {
        touchX = 0.5f;
        touchY = 0.5f;
    }

    /**
     * The GL program id, compiled and linked on first use on the render thread; 0 if the shaders
     * do not build.
     */
    public int getProgram() {
        if (program == null) {
            program = new Program();
            program.id = GlUtil.createProgram(vertexSource, fragmentSource, name);
        }
        return program.id;
    }

    public void releaseProgram(Program old) {
        if (old.id != 0) {
            GLES20.glDeleteProgram(old.id);
        }
        if (program == old) {
            program = null;
        }
    }

    public void setUniforms(int programId) {
        GLES20.glUniform2f(GLES20.glGetUniformLocation(programId, "touch"), touchX, touchY);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "background"), EMPTY_TEXTURE_UNIT);
    }

    public void onTouchDown() {
        startX = touchX;
        startY = touchY;
    }

    /**
     * Moves the touch point by the finger's travel since the gesture went down. Returns whether
     * the touch was used.
     */
    public boolean onTouch(ScreenTouchEvent event) {
        if (!touchEnabled || event.imageWidth <= 0 || event.imageHeight <= 0)
            return false;
        touchX = Math.max(0f, Math.min(1f, startX + (event.x - event.downX) / event.imageWidth));
        // image y grows downward, texture y upward
        touchY = Math.max(0f, Math.min(1f, startY - (event.y - event.downY) / event.imageHeight));
        return true;
    }

    public static class Program {
        public int id;
    }
}
