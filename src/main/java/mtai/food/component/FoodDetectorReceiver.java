/*
 * Callback that a food-capable receiver implements: it starts food detection for a frame, stores
 * the latest food result and reports whether one is held.
 */
package mtai.food.component;

import com.renvozo.mtlab.MTAiInterface.MTFoodModule.MTFoodOption;
import com.renvozo.mtlab.MTAiInterface.MTFoodModule.MTFoodResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface FoodDetectorReceiver extends EngineCallback {
    void setFoodResult(MTFoodResult result);

    boolean hasFoodResult();

    void detectFood(MTFoodOption option, DetectorFrameData frameData);

}
