/*
 * Callback contract for body-in-one detection: detectBodyInOne receives the option and frame,
 * isBodyInOneEnabled reports whether detection is on, and onBodyInOneResult gets the result or
 * null.
 */
package app.detector.bodyinone.component;

import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneOption;
import com.renvozo.mtlab.MTAiInterface.MTBodyInOneModule.MTBodyInOneResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface BodyInOneDetectorReceiver extends EngineCallback {

    void detectBodyInOne(MTBodyInOneOption option, DetectorFrameData detectorFrameData);

    boolean isBodyInOneEnabled();

    void onBodyInOneResult(MTBodyInOneResult result);
}
