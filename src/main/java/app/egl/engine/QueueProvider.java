/*
 * Supplies three engine hosts: engine, synchronous and asynchronous queues.
 */
package app.egl.engine;

import camera.engine.host.CameraEngineHost;

public interface QueueProvider {
    CameraEngineHost getEngineQueue();
    CameraEngineHost getSyncQueue();
    CameraEngineHost getAsyncQueue();
}
