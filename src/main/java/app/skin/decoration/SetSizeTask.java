/*
 * Runnable that stores a new width and height on the manager and then requests a frame, so
 * listeners' next onSurfaceResized call receives the updated size.
 */
package app.skin.decoration;

public final class SetSizeTask implements Runnable {
    public final GLRenderManager manager;
    public final int width;
    public final int height;

    @Override
    public final void run() {
        GLRenderManager manager = this.manager;
        manager.surfaceWidth = this.width;
        manager.surfaceHeight = this.height;
        manager.requestRender();
    }

    public SetSizeTask(GLRenderManager manager, int width, int height) {
        this.manager = manager;
        this.width = width;
        this.height = height;
    }
}
