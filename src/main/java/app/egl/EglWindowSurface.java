package app.egl;

import android.opengl.EGLSurface;
import android.view.Surface;

import app.egl.core.EglCore;
import app.egl.core.impl.EglCoreImpl;

/**
 * A window surface of an EGL core over a Surface or SurfaceTexture: frames drawn while it is
 * current are shown with swapBuffers. With releaseSurface true, release also releases the Surface.
 */
public class EglWindowSurface {
    public final EglCoreImpl eglCore;
    public EGLSurface eglSurface;
    public Object surface;
    public final boolean releaseSurface;
    /** The surface's size when known; negative means unknown (ask EGL with querySurface). */
    public int width = -1;
    public int height = -1;

    public EglWindowSurface(EglCore eglCore, Object surface, boolean releaseSurface) {
        this.eglCore = (EglCoreImpl) eglCore;
        this.surface = surface;
        this.releaseSurface = releaseSurface;
        this.eglSurface = this.eglCore.createWindowSurface(surface);
    }

    /** True once the surface is current (a failure throws from the EGL core). */
    public boolean makeCurrent() {
        eglCore.makeCurrent(eglSurface);
        return true;
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void release() {
        if (eglSurface != null) {
            eglCore.releaseSurface(eglSurface);
            eglSurface = null;
        }
        if (releaseSurface && surface instanceof Surface) {
            ((Surface) surface).release();
        }
        surface = null;
    }
}
