/*
 * Two size hooks with the same signatures as CameraBase's setPictureSize and onPreviewSizeChanged.
 */
package app.camera.impl.feature.listener;

import camera.params.PictureSize;
import camera.params.PreviewSize;

/**
 * Picture and preview size changes.
 */
public interface CameraParamsListener {
    void setPictureSize(PictureSize size);
    void onPreviewSizeChanged(PreviewSize size);
}
