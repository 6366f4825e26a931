/*
 * Connects the DL3D step of the detector pipeline to a node that implements BelveMexReceiver.
 * detectFrame asks the receiver whether DL3D is needed. getDetectCost hands it the option and
 * frame so it can run detection, and runDetector delivers the DL3D part of the engine result back
 * to it. The two query methods skip any other callback type.
 */
package belveMex;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Routes DL3D work to a node's callback. Only dispatchDetectedResult casts without checking, so it
 * must only be given a BelveMexReceiver.
 */
public final class BelveMexComponent extends AbstractDetectorComponent {
    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // This cast is unchecked, so a callback that is not a BelveMexReceiver throws
        // ClassCastException here instead of being skipped as in the other two methods.
        BelveMexReceiver receiver = (BelveMexReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // A holder with no engine result still triggers onDl3dResult, passing null, so receivers
        // must accept null.
        receiver.onDl3dResult(engineResult != null ? engineResult.dl3dResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (nodesReceiver instanceof BelveMexReceiver) {
            ((BelveMexReceiver) nodesReceiver).runDl3dDetection((MTDL3DOption) option, detectorFrameData);
        }
        // Detection runs as a side effect of this call, and the reported cost is always 0.
        return 0;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        if (nodesReceiver instanceof BelveMexReceiver)
            return ((BelveMexReceiver) nodesReceiver).isDl3dRequired();
        return false;
    }

    @Override
    public String name() {
        return "MTDL3DDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]belveMex";
    }
}
