package app.media.camera.sdk.core.plugin.callback;

import android.graphics.Rect;
import android.os.Bundle;

import app.camera.impl.CameraContext;
import app.render.monitor.SizeErrorReporter;
import com.renvozo.library.media.camera.MTCameraLayout;

/**
 * The camera host's lifecycle as a camera plugin gets it: start, restore, pause and destroy, the
 * camera layout and its size-error reporter, and the output path of a recording.
 */
public interface CameraPluginLifecycleListener {
    void onCameraStart(CameraContext context, Bundle status);

    void onCameraRestore(CameraContext context, Bundle status);

    void onPause(CameraContext context);

    void onDestroy(CameraContext context);

    void setCameraLayout(MTCameraLayout cameraLayout);

    void onLayoutChanged(MTCameraLayout cameraLayout, Rect cameraRect, Rect oldRect);

    void onLayoutChangedSizeErrorReporter(SizeErrorReporter errorReporter);

    void setOutputPath(String outputPath);
}
