/*
 * Callback that takes the skin option, reports whether skin detection is on, and receives the skin
 * result, which may be null.
 */
package app.skin.detector2;

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinOption;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface SkinDetectorReceiver extends EngineCallback {
    void applyOption(MTSkinOption option, DetectorFrameData detectorFrameData);

    boolean isSkinEnabled();

    void setSkinResult(MTSkinResult result);
}
