/*
 * Receives CG style calls from the camera component: the option and frame before detection, a yes
 * or no on whether to detect, and the resulting CG style output.
 */
package app.ai.cgstyle.camera;

import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleOption;
import com.renvozo.mtlab.MTAiInterface.MTCgStyleModule.MTCgStyleResult;

import app.ai.engine.cache.DetectorFrameData;
import ai.engine.callback.EngineCallback;

public interface CgStyleCameraReceiver extends EngineCallback {

    void detectCgStyle(MTCgStyleOption option,
            DetectorFrameData frameData);

    boolean isDetectionNeeded();

    void setCgStyleResult(MTCgStyleResult result);
}
