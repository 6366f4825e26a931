/*
 * Detector component for teeth results that hands the real work to a TeethNodesReceiver callback.
 * getDetectCost asks the receiver to run detection with the given option, and detectFrame reports
 * whether teeth were found. runDetector passes the engine's teeth result, or null when there is no
 * engine result, back to the receiver.
 */
package pritalix;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import org.jetbrains.annotations.NotNull;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

public final class PritaLixComponent extends AbstractDetectorComponent {

    @NotNull
    @Override
    public String name() {
        return "MTPritaLixComponent";
    }

    @NotNull
    @Override
    public String getDetectorType() {
        return "[MTHubAi]pritaLix";
    }

    @Override
    public void runDetector(@NotNull EngineCallback nodesReceiver, @NotNull EngineResultHolder detectedResultCamera, @NotNull DetectorFrameData detectorFrameData) {
        // Unlike the other two methods, this cast is unchecked, so a callback that is not a
        // TeethNodesReceiver throws ClassCastException.
        TeethNodesReceiver teethNodesReceiver = (TeethNodesReceiver)nodesReceiver;
        MTAiEngineResult engineResult = detectedResultCamera.engineResult;
        teethNodesReceiver.setTeethResult(engineResult != null ? engineResult.teethResult : null);
    }

    @Override
    public long getDetectCost(@NotNull EngineCallback nodesReceiver, @NotNull MTAiEngineOption option, @NotNull DetectorFrameData detectorFrameData) {
        // The option is cast to MTTeethOption without a check. Detection runs as a side effect,
        // and the reported cost is always 0, for other callbacks too.
        if (nodesReceiver instanceof TeethNodesReceiver) {
            ((TeethNodesReceiver)nodesReceiver).detectTeeth((MTTeethOption)option, detectorFrameData);
        }
        return 0;
    }

    @Override
    public boolean detectFrame(@NotNull EngineCallback nodesReceiver, @NotNull DetectorFrameData detectorFrameData) {
        if (nodesReceiver instanceof TeethNodesReceiver) {
            return ((TeethNodesReceiver)nodesReceiver).isTeethDetected();
        }
        return false;
    }
}
