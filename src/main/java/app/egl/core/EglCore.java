package app.egl.core;

import android.opengl.EGLContext;

/**
 * An EGL display and context that an engine thread owns; engines share a context through
 * getEglContext.
 */
public interface EglCore {
    EGLContext getEglContext();

    void release();
}
