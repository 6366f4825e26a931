/*
 * Head of the engine chain; the other engines share its EGL context.
 */
package app.egl.engine;

public class PrimaryEglEngine extends BaseEglThread {
    public PrimaryEglEngine() {
        super("MTPrimaryEglEngine");
    }

    @Override
    public String getCameraId() {
        return "MTPrimaryEglEngine";
    }
}
