/*
 * Activity-style lifecycle hooks for a camera node, each given the CameraContext, with Bundles
 * passed in for saving and restoring state.
 */
package app.media.capture.sdk.camera.node.listener;

import android.os.Bundle;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;
import app.render.callback.ElementBase;

/**
 * A camera node that follows the camera host's lifecycle and its current preview parameters.
 */
public interface LifecycleListener extends ElementBase {
    void onCreate(CameraContext context, Bundle savedInstanceState);

    void onStart(CameraContext context);

    void onResume(CameraContext context);

    void onPause(CameraContext context);

    void onStop(CameraContext context);

    void onDestroy(CameraContext context);

    void onSaveInstanceState(CameraContext context, Bundle outState);

    void onActivityCreated(CameraContext context, Bundle savedInstanceState);

    /**
     * Matches onPreviewParamsChanged in CameraLifecycle and LayoutListener of this package, so a
     * node implementing several of them needs only one method.
     */
    void onPreviewParamsChanged(CallbackSink currentParams);
}
