/*
 * Callback contract a hand detector component drives: detectHands runs detection, hasHands reports
 * the outcome, and setHandResult receives a possibly null result.
 */
package hand.detector;

import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandOption;
import com.renvozo.mtlab.MTAiInterface.MTHandModule.MTHandResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface HandDetectorNode extends EngineCallback {
    boolean hasHands();

    void setHandResult(MTHandResult mTHandResult);

    void detectHands(MTHandOption mTHandOption, DetectorFrameData detectorFrameData);
}
