/*
 * Callback contract for scenery boundary line detection: the component checks
 * isSceneryBoundaryLineEnabled for each frame, hands the option and frame to
 * detectSceneryBoundaryLine, and passes the engine's result, which may be null, to
 * setSceneryBoundaryLineResult.
 */
package app.hub.scenerybl.component;

import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineOption;
import com.renvozo.mtlab.MTAiInterface.MTSceneryBoundaryLineModule.MTSceneryBoundaryLineResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface SceneryBoundaryLineReceiver extends EngineCallback {
    boolean isSceneryBoundaryLineEnabled();

    void setSceneryBoundaryLineResult(MTSceneryBoundaryLineResult boundaryLineResult);

    void detectSceneryBoundaryLine(MTSceneryBoundaryLineOption option, DetectorFrameData frameData);
}
