/*
 * Connects face detection in the detector pipeline to a node implementing FaceDetectorReceiver, in
 * the same way as the DL3D component. detectFrame asks whether face detection is required, and
 * getDetectCost passes the cast MTFaceOption and the frame to runFaceDetection. runDetector sends
 * the face part of the engine result to onFaceResult.
 */
package bradeVia;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class FaceDetectorComponent extends AbstractDetectorComponent {
    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Unlike the two instanceof-guarded methods, this cast throws ClassCastException for any
        // other callback type.
        FaceDetectorReceiver receiver = (FaceDetectorReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // When the holder has no engine result, onFaceResult receives null.
        receiver.onFaceResult(engineResult != null ? engineResult.faceResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (nodesReceiver instanceof FaceDetectorReceiver) {
            ((FaceDetectorReceiver) nodesReceiver).runFaceDetection((MTFaceOption) option, detectorFrameData);
        }
        // Cost is reported as 0 whatever the detection took.
        return 0;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (nodesReceiver instanceof FaceDetectorReceiver)
            return ((FaceDetectorReceiver) nodesReceiver).isFaceDetectionRequired();
        return false;
    }

    @Override
    public String name() {
        return "MTFaceDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]faceDetector";
    }
}
