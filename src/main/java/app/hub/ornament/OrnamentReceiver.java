/*
 * Callback contract for ornament detection: the component asks isOrnamentEnabled, passes the
 * option and frame to detectOrnament, and delivers the engine's ornament result, which may be
 * null, through setOrnamentResult.
 */
package app.hub.ornament;

import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentOption;
import com.renvozo.mtlab.MTAiInterface.MTOrnamentModule.MTOrnamentResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface OrnamentReceiver extends EngineCallback {
    boolean isOrnamentEnabled();

    void setOrnamentResult(MTOrnamentResult ornamentResult);

    void detectOrnament(MTOrnamentOption option, DetectorFrameData frameData);
}
