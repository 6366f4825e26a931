package sdk.media.camera.engine.core.nodes.observer;

import app.render.callback.ElementBase;
import camera.params.AspectRatio;
import camera.params.PreviewParams;

/**
 * A hub element told when the preview's aspect ratio is set or changed and when its preview
 * params change (old, new).
 */
public interface PreviewSizeObserver extends ElementBase {
    void onAspectRatioSet(AspectRatio aspectRatio);

    void onAspectRatioChanged(AspectRatio oldRatio, AspectRatio newRatio);

    void onPreviewParamsChanged(PreviewParams oldParams, PreviewParams newParams);
}
