/*
 * Connects the hair module to the detector pipeline through a receiver that implements
 * HairDetectorReceiver. getDetectCost starts hair detection on the receiver. runDetector hands the
 * receiver the hair part of a cached engine result, and detectFrame asks whether a hair result is
 * held.
 */
package mtai.hair.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTHairModule.MTHairOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class HairDetectorComponent extends AbstractDetectorComponent {
    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkParameterIsNotNull(nodesReceiver, "nodesReceiver");
        Intrinsics.checkParameterIsNotNull(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkParameterIsNotNull(detectorFrameData, "detectorFrameData");
        MTAiEngineResult result = detectedResultCamera.engineResult;
        ((HairDetectorReceiver)nodesReceiver).setHairResult(result != null?result.hairResult:null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkParameterIsNotNull(nodesReceiver, "nodesReceiver");
        Intrinsics.checkParameterIsNotNull(option, "option");
        Intrinsics.checkParameterIsNotNull(detectorFrameData, "detectorFrameData");
        // Detection runs here as a side effect, only for hair receivers.
        if (nodesReceiver instanceof HairDetectorReceiver){
            ((HairDetectorReceiver)nodesReceiver).detectHair((MTHairOption)option, detectorFrameData);
        }
        // Cost is reported as zero in every case.
        return 0L;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkParameterIsNotNull(nodesReceiver, "nodesReceiver");
        Intrinsics.checkParameterIsNotNull(detectorFrameData, "detectorFrameData");
        if(nodesReceiver instanceof HairDetectorReceiver) {
            return ((HairDetectorReceiver)nodesReceiver).hasHairResult();
        } else {
            // Any other receiver counts as having no hair result.
            return false;
        }
    }

    @Override
    public String name() {
        return "MTHairDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        // Matches the tag that HairDetector returns.
        return "[MTHubAi]hairDetector";
    }
}
