/*
 * Connects the food module to the detector pipeline through a receiver that implements
 * FoodDetectorReceiver. getDetectCost is where detection is started on the receiver. runDetector
 * hands the receiver the food part of a cached engine result, and detectFrame asks it whether a
 * food result is present.
 */
package mtai.food.component;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFoodModule.MTFoodOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import app.ai.engine.cache.DetectorFrameData;
import app.ai.engine.cache.EngineResultHolder;
import app.talrevia.detector.AbstractDetectorComponent;
import ai.engine.callback.EngineCallback;

import kotlin.jvm.internal.Intrinsics;

public final class FoodDetectorComponent extends AbstractDetectorComponent {
    @Override
    public void runDetector(EngineCallback nodesReceiver, EngineResultHolder detectedResultCamera, DetectorFrameData detectorFrameData) {
        Intrinsics.checkParameterIsNotNull(nodesReceiver, "nodesReceiver");
        Intrinsics.checkParameterIsNotNull(detectedResultCamera, "detectedResultCamera");
        Intrinsics.checkParameterIsNotNull(detectorFrameData, "detectorFrameData");
        MTAiEngineResult result = detectedResultCamera.engineResult;
        ((FoodDetectorReceiver)nodesReceiver).setFoodResult(result != null?result.foodResult:null);
    }

    @Override
    public long getDetectCost(EngineCallback nodesReceiver, MTAiEngineOption option, DetectorFrameData detectorFrameData) {
        Intrinsics.checkParameterIsNotNull(nodesReceiver, "nodesReceiver");
        Intrinsics.checkParameterIsNotNull(option, "option");
        Intrinsics.checkParameterIsNotNull(detectorFrameData, "detectorFrameData");
        // Starts food detection as a side effect; receivers of other types are skipped.
        if(nodesReceiver instanceof FoodDetectorReceiver) {
            ((FoodDetectorReceiver)nodesReceiver).detectFood((MTFoodOption)option, detectorFrameData);
        }

        // Reports zero cost whether or not detection ran.
        return 0L;
    }

    @Override
    public boolean detectFrame(EngineCallback nodesReceiver, DetectorFrameData detectorFrameData) {
        Intrinsics.checkParameterIsNotNull(nodesReceiver, "nodesReceiver");
        Intrinsics.checkParameterIsNotNull(detectorFrameData, "detectorFrameData");
        if(nodesReceiver instanceof FoodDetectorReceiver) {
            return ((FoodDetectorReceiver)nodesReceiver).hasFoodResult();
        } else {
            // Receivers that are not food receivers count as having no result.
            return false;
        }
    }

    @Override
    public String name() {
        return "MTFoodDetectorComponent";
    }

    @Override
    public String getDetectorType() {
        // Same text as the tag FoodDetector uses.
        return "[MTHubAi]foodDetector";
    }
}
