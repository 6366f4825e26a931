/*
 * Runnable that releases the manager's window surface if one exists and clears the field. After
 * that, requestRender queues nothing until onSurfaceCreated builds a new surface.
 */
package app.skin.decoration;

import app.egl.EglWindowSurface;

/** 删除EGL上的Surface*/
public final class ReleaseSurfaceTask implements Runnable {

    public final GLRenderManager manager;

    @Override
    public final void run() {
        EglWindowSurface windowSurface = this.manager.windowSurface;
        if (windowSurface != null) {
            windowSurface.release();
        }
        this.manager.windowSurface = null;
    }

    public ReleaseSurfaceTask(GLRenderManager manager) {
        this.manager = manager;
    }
}
