package camera.event;

import app.render.callback.ElementBase;

import android.graphics.Rect;
import android.os.Bundle;

import com.renvozo.library.media.camera.MTCameraLayout;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;

/**
 * Joins lifecycle, preview and layout callbacks with one extra camera release call.
 */
public interface CameraEventListener extends ElementBase {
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
