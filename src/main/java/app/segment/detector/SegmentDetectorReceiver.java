/*
 * Callback contract for segment receivers: readiness polled per frame, the segment option pushed
 * in before detection, an enable switch driven by the mode, and the resulting segment data, which
 * may be null.
 */
package app.segment.detector;

import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentOption;
import com.renvozo.mtlab.MTAiInterface.MTSegmentModule.MTSegmentResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface SegmentDetectorReceiver extends EngineCallback {
    boolean isReady();

    void processSegment(MTSegmentOption option, DetectorFrameData detectorFrameData);

    void setEnabled(boolean enabled);

    void setSegmentResult(MTSegmentResult segmentResult);
}
