/*
 * Receives EGL context creation, readiness with the core to use, and release.
 */
package app.egl.engine;

import app.egl.core.EglCore;

public interface EngineListener {
    void onEglCreate();
    void onEglReady(EglCore core);
    void onEglRelease();
}
