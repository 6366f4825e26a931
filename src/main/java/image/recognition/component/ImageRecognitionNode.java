/*
 * Callback contract an image recognition component drives: detectImage starts recognition,
 * isFrameReady answers for one frame, and setImageResult receives a possibly null result with its
 * frame.
 */
package image.recognition.component;

import com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule.MTImageRecognitionOption;
import com.renvozo.mtlab.MTAiInterface.MTImageRecognitionModule.MTImageRecognitionResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface ImageRecognitionNode extends EngineCallback {
    void detectImage(MTImageRecognitionOption mTImageRecognitionOption, DetectorFrameData detectorFrameData);

    boolean isFrameReady(DetectorFrameData detectorFrameData);

    void setImageResult(MTImageRecognitionResult mTImageRecognitionResult, DetectorFrameData detectorFrameData);
}
