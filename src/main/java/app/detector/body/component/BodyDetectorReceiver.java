/*
 * Callback contract for body detection: detectBody receives the option and frame, isBodyEnabled
 * reports whether detection is on, and onBodyResult gets the result or null.
 */
package app.detector.body.component;

import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyOption;
import com.renvozo.mtlab.MTAiInterface.MTBodyModule.MTBodyResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface BodyDetectorReceiver extends EngineCallback {

    void detectBody(MTBodyOption option, DetectorFrameData detectorFrameData);

    boolean isBodyEnabled();

    void onBodyResult(MTBodyResult result);
}
