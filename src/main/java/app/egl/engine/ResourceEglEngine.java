/*
 * Named engine returned by getEngineQueue when not single-threaded.
 */
package app.egl.engine;

public class ResourceEglEngine extends BaseEglThread {
    public ResourceEglEngine() {
        super("MTResourceEngine");
    }

    @Override
    public String getCameraId() {
        return "MTResourceEngine";
    }
}
