/*
 * Runnable that appends one RenderListener to a GLRenderManager's list, which each frame posted by
 * requestRender then walks on the render thread.
 */
package app.skin.decoration;

public final class AddListenerTask implements Runnable {
    public final GLRenderManager manager;
    public final GLRenderManager.RenderListener listener;

    @Override
    public final void run() {
        this.manager.renderListeners.add(this.listener);
    }

    public AddListenerTask(GLRenderManager manager, GLRenderManager.RenderListener listener) {
        this.manager = manager;
        this.listener = listener;
    }
}
