/*
 * Callback contract for receiving dense-hair results, accepting the per-frame detect option, and
 * reporting whether a frame is waiting for detection.
 */
package i.a.c.g.a.t.densehair.component;

import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairOption;
import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface DenseHairReceiver extends EngineCallback {

    void setDenseHairResult(  MTDenseHairResult dres);

    void applyDetectOption(MTDenseHairOption option,  DetectorFrameData detectorFrameData);

    boolean hasPendingFrame();
}
