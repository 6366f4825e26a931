/*
 * Callback contract a shoulder receiver fulfils: reporting readiness, taking the shoulder option
 * before detection, and accepting the shoulder result, which may be null.
 */
package app.shoulder.component;

import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderOption;
import com.renvozo.mtlab.MTAiInterface.MTShoulderModule.MTShoulderResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface ShoulderDetectorReceiver extends EngineCallback {
    boolean isReady();

    void processShoulder(MTShoulderOption option, DetectorFrameData detectorFrameData);

    void setShoulderResult(MTShoulderResult shoulderResult);
}
