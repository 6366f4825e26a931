/*
 * Links 3D face detection to a frame callback that implements ThreeDFaceReceiver. getDetectCost
 * forwards the detection request, detectFrame reports whether detection is active, and runDetector
 * passes on the 3D face part of the engine result. Callbacks of another type are skipped by the
 * first two.
 */
package hub.threedface;

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

public final class ThreeDFaceDetectorComponent extends AbstractDetectorComponent {
    @Override
    public String name() {
        return "MT3DFaceDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]threeDFace";
    }

    @Override
    public long getDetectCost(EngineCallback engineCallback, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        if (engineCallback instanceof ThreeDFaceReceiver) {
            ((ThreeDFaceReceiver) engineCallback).detect3DFace((MT3DFaceOption) option, detectorFrameData);
        }
        // Detection is requested, but the cost returned is always zero.
        return 0;
    }

    @Override
    public void runDetector(EngineCallback engineCallback, EngineResultHolder engineResultHolder, DetectorFrameData detectorFrameData) {
        // Cast has no type check, so a callback that is not a ThreeDFaceReceiver throws
        // ClassCastException here.
        ThreeDFaceReceiver receiver = (ThreeDFaceReceiver) engineCallback;
        MTAiEngineResult engineResult = engineResultHolder.engineResult;
        // A missing engine result becomes a null 3D face result for the receiver.
        receiver.setThreeDFaceResult(engineResult != null ? engineResult.threeDFaceResult : null);
    }

    @Override
    public boolean detectFrame(EngineCallback engineCallback, DetectorFrameData detectorFrameData) {
        if (engineCallback instanceof ThreeDFaceReceiver) {
            return ((ThreeDFaceReceiver) engineCallback).isDetecting();
        }
        return false;
    }
}
