package app.media.plugin.listener;

import android.os.Bundle;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;

/**
 * Camera plugin callbacks that both the recorder and the audio processor take: the camera's start
 * and close, a stop of recording, and each layer added to the camera.
 */
public interface LifecycleListener extends ElementBase {
    void onCameraStarted(CameraContext context, Bundle data);

    void onCameraClose(CameraContext context);

    void onCameraClosed(CameraContext context);

    void onStopRecord(CameraContext context);

    void onLayerAdded(CallbackSink layer);
}
