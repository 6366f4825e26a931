/*
 * Callback that a hair-capable receiver implements: it starts hair detection for a frame, keeps
 * the latest hair result and reports whether one is held.
 */
package mtai.hair.component;

import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairOption;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface HairDetectorReceiver extends EngineCallback {
    void setHairResult(MTHairResult result);

    boolean hasHairResult();

    void detectHair(MTHairOption option, DetectorFrameData frameData);
}
