/*
 * Callback the animal component drives: it is asked to detect with an option and frame, asked
 * whether detection is active, and given the result, possibly null.
 */
package hub.animal.component;

import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalOption;
import com.renvozo.mtlab.MTAiInterface.MTAnimalModule.MTAnimalResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface AnimalReceiver extends EngineCallback {
    void setAnimalResult(MTAnimalResult result);

    boolean isDetecting();

    void detectAnimal(MTAnimalOption option, DetectorFrameData detectorFrameData);
}
