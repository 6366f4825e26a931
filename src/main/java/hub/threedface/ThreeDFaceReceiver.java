/*
 * Callback the 3D face component drives: it receives detection requests with an option and frame,
 * reports whether it is detecting, and takes the result, which may be null.
 */
package hub.threedface;

import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceOption;
import com.renvozo.mtlab.MTAiInterface.MT3DFaceModule.MT3DFaceResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface ThreeDFaceReceiver extends EngineCallback {
    void setThreeDFaceResult(MT3DFaceResult result);

    void detect3DFace(MT3DFaceOption option, DetectorFrameData detectorFrameData);

    boolean isDetecting();
}
