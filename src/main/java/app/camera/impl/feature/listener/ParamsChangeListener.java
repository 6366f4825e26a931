/*
 * One hook taking the old params first and the new second; CameraBase's hook of that name takes
 * the new params first.
 */
package app.camera.impl.feature.listener;

import camera.params.PreviewParams;

/**
 * Preview params changes.
 */
public interface ParamsChangeListener {
    void onPreviewParamsChanged(PreviewParams oldParams, PreviewParams newParams);
}
