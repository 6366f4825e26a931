/*
 * Declares the hub's base calls and the self-typed Params base that builders extend; Params holds
 * the callback sink, initializer, capture switch, a static tag counter and the creation time.
 */
package app.camera.render;

import app.render.initializer.RenderInitializer;
import app.camera.nodes.CallbackSink;
import app.egl.engine.QueueProvider;

public interface CameraHubCore
{

    QueueProvider getConfig ();

    boolean isReady ();

    boolean isActive ();

    void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults);

    abstract class Params<T extends Params<T>> {
        public CallbackSink hub;
        public RenderInitializer initializer;
        public boolean captureEnabled = true;
        public static int sequence;
        public final long startTime = System.nanoTime();
        public HubConfig hubInfo;
    }
}
