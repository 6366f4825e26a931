/*
 * Callback a frame consumer implements for material tracking: it reports whether tracking is
 * enabled, accepts the tracking request with option and frame data, and receives the material
 * result.
 */
package detector.materialtracking.component;

import com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule.MTMaterialResult;
import com.renvozo.mtlab.MTAiInterface.MTMaterialTrackingModule.MTMaterialTrackingOption;

import app.ai.engine.cache.DetectorFrameData;

import ai.engine.callback.EngineCallback;

public interface MaterialTrackingReceiver extends EngineCallback {
    boolean isTrackingEnabled();

    void trackMaterial(MTMaterialTrackingOption materialTrackingOption, DetectorFrameData detectorFrameData);

    void setMaterialResult(MTMaterialResult materialResult);
}
