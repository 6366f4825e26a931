/*
 * Adapts dense-hair engine output to a caller-supplied DenseHairReceiver. runDetector forwards the
 * dense-hair result from the cached engine result, getDetectCost passes the module option and
 * frame data to the receiver, and detectFrame asks the receiver whether it has a pending frame.
 * getDetectCost and detectFrame skip callbacks of other types, but runDetector needs a
 * DenseHairReceiver because it casts without checking.
 */
package i.a.c.g.a.t.densehair.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTDenseHairModule.MTDenseHairOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.talrevia.detector.AbstractDetectorComponent;
import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;

public final class DenseHairDetectorComponent extends AbstractDetectorComponent {
    @Override
    public String getDetectorType() {
        return "[MTHubAi]denseHairDetector";
    }

    @Override
    public void runDetector( EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData){
        DenseHairReceiver receiver = (DenseHairReceiver)nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // The receiver gets null when the holder has no engine result.
        receiver.setDenseHairResult( engineResult != null?engineResult.denseHairResult:null);

    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        // Besides answering the cost query, this hands the option to the receiver. The returned
        // cost is zero in both branches.
        if (nodesReceiver instanceof DenseHairReceiver) {
            DenseHairReceiver receiver = (DenseHairReceiver)nodesReceiver;
            MTDenseHairOption o = (MTDenseHairOption)option;
            receiver.applyDetectOption(o,  detectorFrameData);

        }
        return 0L;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver,  DetectorFrameData detectorFrameData) {
        if( nodesReceiver instanceof DenseHairReceiver){
            // Whether detection runs for this frame depends only on the receiver's pending-frame
            // state. Any other callback yields false.
            return ((DenseHairReceiver)nodesReceiver).hasPendingFrame();
        }

        return false;
    }

    @Override
    public String name() {
        return "MTDenseHairDetectorComponent";
    }

    @Override
    public boolean isPaused() {
        return true;
    }


}
