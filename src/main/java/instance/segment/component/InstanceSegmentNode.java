/*
 * Callback contract an instance segmentation component drives: segment runs on a frame,
 * hasSegments reports the outcome, and setSegmentResult receives a possibly null engine result.
 */
package instance.segment.component;

import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentOption;
import com.renvozo.mtlab.MTAiInterface.MTInstanceSegmentModule.MTInstanceSegmentResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface InstanceSegmentNode extends EngineCallback {
    boolean hasSegments();

    void segment(MTInstanceSegmentOption mTInstanceSegmentOption, DetectorFrameData detectorFrameData);

    void setSegmentResult(MTInstanceSegmentResult mTInstanceSegmentResult);
}
