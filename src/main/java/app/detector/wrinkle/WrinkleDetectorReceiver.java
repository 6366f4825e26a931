/*
 * Callback contract for wrinkle detection: detectWrinkle receives the option and frame,
 * isWrinkleEnabled reports whether detection is on, and onWrinkleResult gets the result or null.
 */
package app.detector.wrinkle;

import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionOption;
import com.renvozo.mtlab.MTAiInterface.MTWrinkleDetectionModule.MTWrinkleDetectionResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface WrinkleDetectorReceiver extends EngineCallback {

    void detectWrinkle(MTWrinkleDetectionOption option, DetectorFrameData detectorFrameData);

    boolean isWrinkleEnabled();

    void onWrinkleResult(MTWrinkleDetectionResult result);
}
