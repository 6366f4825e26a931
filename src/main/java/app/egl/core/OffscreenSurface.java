package app.egl.core;

import android.opengl.EGLSurface;

import app.egl.core.impl.EglCoreImpl;

/**
 * A pbuffer surface of an EGL core: gives the core's context a current surface when no window
 * surface exists (an engine thread makes a 1x1 one current right after creating its core).
 */
public class OffscreenSurface {
    public final EglCoreImpl eglCore;
    public EGLSurface eglSurface;
    public final int width;
    public final int height;

    public OffscreenSurface(EglCore eglCore, int width, int height) {
        this.eglCore = (EglCoreImpl) eglCore;
        this.width = width;
        this.height = height;
        this.eglSurface = this.eglCore.createOffscreenSurface(width, height);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public void release() {
        if (eglSurface != null) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
    }
}
