/*
 * Render-binder node that always requests face detection, fills in the detector options on each
 * runFaceDetection call, and forwards detection results to an optional callback. The most recent
 * option object is kept in faceOption.
 */
package camera.face;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

import app.ai.engine.cache.DetectorFrameData;

import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;

import bradeVia.FaceDetectorReceiver;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 人脸侦测的初始化配置Controller类
 */
public class FaceOptionController extends RenderBinderBase implements FaceDetectorReceiver  {
    
    public final FaceResultCallback callback;
    
    public FaceOptionController(@Nullable FaceResultCallback callback) {
        this.callback = callback;
    }
    
    /**
     * The sink is ignored; results reach this node through onFaceResult instead.
     */
    @Override
    public void setCallbackSink(@NotNull CallbackSink callbackSink) {
    
    }
    
    /*
    * 是否需要开启人脸识别, 总是需要的
    * */
    @Override
    public boolean isFaceDetectionRequired() {
        return true;
    }
    
    @Override
    public void onFaceResult(@NotNull MTFaceResult result) {
        // With a null callback, results are simply dropped.
        if (callback != null) {
            callback.onFaceResult(result);
        }
    }
    
    /**
     * 配置人脸识别的Option
     */
    @Override
    public void runFaceDetection(@NotNull MTFaceOption mtFaceOption, @NotNull DetectorFrameData detectorFrameData) {
        // Keeps a reference to the option object it receives and mutates that object in place
        // rather than returning new settings.
        this.faceOption = mtFaceOption;
        mtFaceOption.maxFaceNum = 5;
        mtFaceOption.fdIntervalFrame = 15;
        mtFaceOption.fastMinimalFace = 1.0f / 8.0f;
        mtFaceOption.fastFdInterval = 5;
        mtFaceOption.minimalFace = 0.084f;
        // The three flag bits are OR-ed in, so any bits already set on the option are kept.
        mtFaceOption.option |= 1L;
        mtFaceOption.option |= 0x10L;
        mtFaceOption.option |= 0x100000000L;
        mtFaceOption.mode = 7;
        mtFaceOption.faceQualityFilterMode = 4;
        // asyncFr is false only when the frame data reports frameReady.
        if (detectorFrameData.frameReady) {
            mtFaceOption.asyncFr = false;
        } else {
            mtFaceOption.asyncFr = true;
        }
    }
    
    public MTFaceOption faceOption;
    
    public interface FaceResultCallback {
        /**
         * 获取人脸识别结果后的回调
         */
        void onFaceResult(@Nullable MTFaceResult result);
    }
    
}
