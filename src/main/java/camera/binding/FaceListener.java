package camera.binding;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

/**
 * 人脸侦测的监听器方法
 */
public interface FaceListener {
    /**
     * 重置
     */
    void onReset();
    
    /**
     * 每帧数据处理完后的监听回调
     */
    void onFrameProcessed(Bitmap rgbaBitmapt, Bitmap rgbaBitmap, int id);
    
    /**
     * 状态变化的监听回调
     */
    void onStatusChanged(int id);
    
    /**
     * TOUCH事件的回调
     */
    boolean dispatchTouchEvent(MotionEvent motionEvent, boolean filterEachMoveEvent);
    
    /**
     * FaceResult结果回调
     */
    void onFaceResult(MTFaceResult faceResult);
}
