/*
 * Camera-side hook for CG style detection that forwards its work to a CgStyleCameraReceiver.
 * getDetectCost hands the option and frame to the receiver, and detectFrame asks the receiver
 * whether detection is needed. runDetector passes back the CG style part of the engine result, or
 * null when there is no engine result.
 */
package app.ai.cgstyle.camera;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.talrevia.detector.AbstractDetectorComponent;
import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import ai.engine.callback.EngineCallback;

public final class CgStyleCameraComponent extends AbstractDetectorComponent {

    @Override
    public String getDetectorType() {
        return "[MTHubAi]cgStyleDetector";
    }

    @Override
    public String name() {
        return "MTCgStyleDetectorComponent";
    }

    @Override
    public boolean isPaused() {
        return true;
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver,
            MTAiEngineOption option,
            DetectorFrameData detectorFrameData) {
        if (nodesReceiver instanceof CgStyleCameraReceiver) {
            ((CgStyleCameraReceiver) nodesReceiver).detectCgStyle((MTCgStyleOption) option, detectorFrameData);
            if (enabled) {
                long flags = option.option;
                // 带有 0x2 标志位时同时打开 0x4
                if ((2L & flags) != 0L) {
                    option.option = flags | 4L;
                }
            }
        }
        // Reports zero cost for every receiver.
        return 0L;
    }

    @Override
    public void runDetector(EngineCallback nodesReceiver,
            EngineResultHolder detectedResultCamera,
            DetectorFrameData detectorFrameData) {
        CgStyleCameraReceiver receiver = (CgStyleCameraReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        receiver.setCgStyleResult(engineResult != null ? engineResult.cgStyleResult : null);
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver,
            DetectorFrameData detectorFrameData) {
        if (nodesReceiver instanceof CgStyleCameraReceiver) {
            return ((CgStyleCameraReceiver) nodesReceiver).isDetectionNeeded();
        } else {
            // Receivers of any other type get false, so no detection is requested for them.
            return false;
        }
    }
}
