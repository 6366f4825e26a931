/*
 * Links the engine's per-frame detection to callbacks that implement ImageRecognitionNode.
 * getDetectCost has the node run recognition on the frame. detectFrame asks the node whether that
 * frame is ready. runDetector sends the recognition part of the engine result back to the node,
 * along with the same frame. The first two methods ignore other callback types, but runDetector
 * requires such a node.
 */
package image.recognition.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule.MTImageRecognitionOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ImageRecognitionDetectorComponent extends AbstractDetectorComponent {
    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (nodesReceiver instanceof ImageRecognitionNode) {
            // Readiness is judged per frame, so the node receives the frame data; any other
            // callback gives false.
            return ((ImageRecognitionNode) nodesReceiver).isFrameReady(detectorFrameData);
        }
        return false;
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Recognition runs as a side effect, with the option cast to MTImageRecognitionOption. The
        // reported cost is always 0.
        if (nodesReceiver instanceof ImageRecognitionNode) {
            ((ImageRecognitionNode) nodesReceiver).detectImage((MTImageRecognitionOption) option, detectorFrameData);
        }
        return 0;
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]imageRecognitionDetector";
    }

    @Override
    public String name() {
        return "MTImageRecognitionDetectorComponent";
    }

    @Override
    public void runDetector(EngineCallback callback, EngineResultHolder engineResultHolder, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(callback, "nodesReceiver");
        Intrinsics.checkNotNullParameter(engineResultHolder, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // The cast is unchecked, so any other callback type throws ClassCastException.
        ImageRecognitionNode imageRecognitionNode = (ImageRecognitionNode) callback;
        MTAiEngineResult mTAiEngineResult = engineResultHolder.engineResult;
        // A null engineResult gives the node a null result, and the frame data is passed along
        // with it either way.
        imageRecognitionNode.setImageResult(mTAiEngineResult != null ? mTAiEngineResult.imageRecognitionResult : null, detectorFrameData);
    }
}
