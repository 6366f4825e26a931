package camera.event;

import app.media.capture.sdk.camera.node.listener.LayoutListener;
import app.media.capture.sdk.camera.node.listener.LifecycleListener;

import android.graphics.Rect;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCameraLayout;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;

/**
 * Joins lifecycle, preview and layout callbacks with one extra camera release call.
 */
public interface CameraEventListener extends LifecycleListener, LayoutListener {
    // The camera nodes' lifecycle and layout steps under this listener's own names: the host's
    // view restore is activity created, the registry is the node list the listener is bound to,
    // the layout is attached and then laid out.
    @Override
    default void onActivityCreated(CameraContext context, Bundle savedInstanceState) {
        onRestoreInstanceState(context, savedInstanceState);
    }

    @Override
    default void onPreviewParamsChanged(CallbackSink params) {
        setListenerRegistry(params);
    }

    @Override
    default void onLayoutAttached(MTCameraLayout cameraLayout) {
        setCameraLayout(cameraLayout);
    }

    @Override
    default void onLayoutCompleted(MTCameraLayout cameraLayout, Rect displayRect, Rect cameraDisplayRect) {
        onLayoutChanged(cameraLayout, displayRect, cameraDisplayRect);
    }

    // lifecycle
    void setListenerRegistry(CallbackSink registry);

    void onCreate(CameraContext context, Bundle savedInstanceState);

    void onStart(CameraContext context);

    void onResume(CameraContext context);

    void onPause(CameraContext context);

    void onStop(CameraContext context);

    void onDestroy(CameraContext context);

    void onSaveInstanceState(CameraContext context, Bundle outState);

    void onRestoreInstanceState(CameraContext context, Bundle savedInstanceState);

    // preview
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    // layout
    void onLayoutChanged(MTCameraLayout cameraLayout, Rect surfaceViewRect, Rect cameraPreviewOriginRect);

    void setCameraLayout(MTCameraLayout cameraLayout);

    void releaseCamera();
}
