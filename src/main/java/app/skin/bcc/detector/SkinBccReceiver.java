/*
 * Callback a consumer implements to take the BCC option, report whether BCC detection is on, and
 * receive the BCC result, which may be null.
 */
package app.skin.bcc.detector;

import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface SkinBccReceiver extends EngineCallback {
    void applyBccOption(MTSkinBCCOption option, DetectorFrameData detectorFrameData);

    boolean isBccEnabled();

    void setBccResult(MTSkinBCCResult result);
}
