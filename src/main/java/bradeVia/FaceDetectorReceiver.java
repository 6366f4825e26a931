/*
 * Callback a node implements for face detection: it reports whether detection is needed, runs it
 * with an MTFaceOption on a frame, and receives the result.
 */
package bradeVia;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface FaceDetectorReceiver extends EngineCallback {
    boolean isFaceDetectionRequired();

    void runFaceDetection(MTFaceOption options, DetectorFrameData frameData);

    void onFaceResult(MTFaceResult result);
}
