/*
 * Callback that takes the micro-skin option, reports whether micro-skin detection is on, and
 * receives the micro result, which may be null.
 */
package app.skin.micro.detector;

import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinMicroModule.MTSkinMicroResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface SkinMicroReceiver extends EngineCallback {
    void applyMicroOption(MTSkinMicroOption option, DetectorFrameData detectorFrameData);

    boolean isMicroEnabled();

    void setMicroResult(MTSkinMicroResult result);
}
