package app.media.capture.sdk.camera.node.listener;

import android.graphics.Rect;

import app.camera.nodes.CallbackSink;
import com.renvozo.library.media.camera.MTCameraLayout;

/**
 * A camera node told when the camera layout is attached, when the preview parameters change and
 * when the layout has placed the display rects.
 */
public interface LayoutListener {
    void onLayoutAttached(MTCameraLayout cameraLayout);

    void onPreviewParamsChanged(CallbackSink params);

    void onLayoutCompleted(MTCameraLayout cameraLayout, Rect displayRect, Rect cameraDisplayRect);
}
