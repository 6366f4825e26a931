/*
 * Connects the engine's BCC step to a SkinBccReceiver. detectFrame asks the receiver whether to
 * run, getDetectCost hands it the current option, and runDetector delivers the skinBCCResult taken
 * from the camera result. The detector type string equals the tag of SkinBccDetector.
 */
package app.skin.bcc.detector;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTSkinBCCModule.MTSkinBCCOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SkinBccDetectorComponent extends AbstractDetectorComponent {
    @Override
    public String name() {
        return "MTSkinBCCDetectorComponent";
    }

    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Precondition: the receiver must implement SkinBccReceiver, or this cast throws
        // ClassCastException; the other two methods test the type first.
        SkinBccReceiver receiver = (SkinBccReceiver) nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        // A holder with no engine result still produces a call, passing null.
        receiver.setBccResult(engineResult != null ? engineResult.skinBCCResult : null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Other receiver types are skipped; nothing is measured, and 0 is returned either way.
        if (nodesReceiver instanceof SkinBccReceiver) {
            ((SkinBccReceiver) nodesReceiver).applyBccOption((MTSkinBCCOption) option, detectorFrameData);
        }
        return 0;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkNotNullParameter(nodesReceiver, "nodesReceiver");
        Intrinsics.checkNotNullParameter(detectorFrameData, "detectorFrameData");
        // Any other receiver type gives false.
        if (nodesReceiver instanceof SkinBccReceiver) {
            return ((SkinBccReceiver) nodesReceiver).isBccEnabled();
        }
        return false;
    }

    @Override
    public String getDetectorType() {
        return "[MTHubAi]skinBccDetector";
    }
}
