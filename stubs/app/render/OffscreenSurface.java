package app.render;

import android.opengl.EGL14;
import android.opengl.EGLSurface;

/**
 * Stand-in for the renderer's offscreen EGL surface: plain, an EGL14 pbuffer of the given size.
 */
public class OffscreenSurface {
    public final EglCore eglCore;
    public EGLSurface eglSurface;

    public OffscreenSurface(EglCore eglCore, int width, int height) {
        this.eglCore = eglCore;
        eglSurface = EGL14.eglCreatePbufferSurface(eglCore.display, eglCore.config,
                new int[]{EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE}, 0);
        if (eglSurface == null || eglSurface == EGL14.EGL_NO_SURFACE)
            throw new RuntimeException("eglCreatePbufferSurface failed");
    }

    public void makeCurrent() {
        if (!EGL14.eglMakeCurrent(eglCore.display, eglSurface, eglSurface, eglCore.context))
            throw new RuntimeException("eglMakeCurrent failed");
    }

    public boolean swapBuffers() {
        return EGL14.eglSwapBuffers(eglCore.display, eglSurface);
    }

    public void release() {
        EGL14.eglDestroySurface(eglCore.display, eglSurface);
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
