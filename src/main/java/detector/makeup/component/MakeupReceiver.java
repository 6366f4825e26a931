/*
 * Callback contract a frame consumer implements to opt into makeup detection, receive the
 * detection request with its option and frame, and take the result.
 */
package detector.makeup.component;

import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupOption;
import com.renvozo.mtlab.MTAiInterface.MTMakeupModule.MTMakeupResult;

import app.ai.engine.cache.DetectorFrameData;

import ai.engine.callback.EngineCallback;

public interface MakeupReceiver extends EngineCallback {
    boolean isMakeupEnabled();

    void detectMakeup(MTMakeupOption makeupOption, DetectorFrameData detectorFrameData);

    void setMakeupResult(MTMakeupResult makeupResult);
}
