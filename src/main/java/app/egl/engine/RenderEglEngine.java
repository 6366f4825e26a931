/*
 * Named engine returned by getAsyncQueue when not single-threaded.
 */
package app.egl.engine;

public class RenderEglEngine extends BaseEglThread {
    public RenderEglEngine() {
        super("MTRenderEglEngine");
    }

    @Override
    public String getCameraId() {
        return "MTRenderEglEngine";
    }
}
