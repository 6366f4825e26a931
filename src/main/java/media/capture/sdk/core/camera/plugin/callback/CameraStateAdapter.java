/*
 * A base camera node that joins the render binder base with the lifecycle listener and gives these
 * nine steps empty bodies. A subclass compiles with only the steps it overrides and ignores the
 * others.
 */
package media.capture.sdk.core.camera.plugin.callback;

import android.os.Bundle;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;

/**
 * A camera node that follows the host's lifecycle and does nothing on any step; a subclass
 * overrides the steps it needs.
 */
public abstract class CameraStateAdapter extends RenderBinderBase implements LifecycleListener {
    /**
     * An overriding method need not call super here, since this body does nothing.
     */
    @Override
    public void onCreate(CameraContext context, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(CameraContext context) {
    }

    @Override
    public void onResume(CameraContext context) {
    }

    @Override
    public void onPause(CameraContext context) {
    }

    @Override
    public void onStop(CameraContext context) {
    }

    @Override
    public void onDestroy(CameraContext context) {
    }

    @Override
    public void onSaveInstanceState(CameraContext context, Bundle outState) {
    }

    @Override
    public void onActivityCreated(CameraContext context, Bundle savedInstanceState) {
    }

    /**
     * Receives the current preview parameters; they are ignored here, so a subclass that needs
     * them overrides this.
     */
    @Override
    public void onPreviewParamsChanged(CallbackSink currentParams) {
    }
}
