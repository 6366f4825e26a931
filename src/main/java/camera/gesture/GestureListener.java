/*
 * Gesture node that routes touches to the face component. Apart from onTouchEvent, every handler
 * returns false or does nothing. onTouchEvent offers each touch to the view model's face component
 * and records in touchConsumed whether the component took it. The four directional fling handlers
 * check that flag and the callback but still return false. onTap runs a 500 ms fast-click check.
 * When a callback is set, it is cast to GestureCallbackImpl to reach the view model.
 */
package camera.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import camera.binding.FaceListener;
import camera.binding.GestureCallbackImpl;
import app.camera.nodes.CallbackSink;
import app.feature.RenderBinderBase;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;
import com.renvozo.library.medical.common.base.BaseActivity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 手势消息监听回调类
 */
public class GestureListener extends RenderBinderBase implements app.media.capture.sdk.camera.node.listener.GestureListener {
    
    /**
     * Null disables touch routing and the tap check. A non-null value must be a
     * GestureCallbackImpl, because onTouchEvent and onTap cast it.
     */
    @Nullable
    public GestureCallback callback;
    
    public GestureListener(@Nullable GestureCallback callback) {
        this.callback = callback;
    }
    
    /**
     * 当前触摸事件是否已被人脸组件消耗
     */
    public boolean touchConsumed;
    
    /**
     * The sink is not stored; this node sends nothing back through it.
     */
    @Override
    public void setCallbackSink(@NotNull CallbackSink callbackSink) {
    }
    
    @Override
    public boolean onFlingFromBottomToTop(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        // Skips the callback while the face component has consumed the current touch; this fling
        // and the other three directional flings are reported as unhandled in every branch.
        if (!(callback == null || this.touchConsumed)) {
            GestureCallback callback2 = this.callback;
            if (callback2 == null) {
                throw null;
            }
        }
        return false;
    }
    
    @Override
    public boolean onFlingFromLeftToRight(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        if (!(this.callback == null || this.touchConsumed)) {
            final GestureCallback gestureCallback = this.callback;
            if (gestureCallback == null) {
                throw null;
            }
            return false;
        }
        return false;
    }
    
    @Override
    public boolean onFlingFromRightToLeft(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        if (!(this.callback == null || this.touchConsumed)) {
            final GestureCallback gestureCallback = this.callback;
            if (gestureCallback == null) {
                throw null;
            }
            return false;
        }
        
        return false;
    }
    
    @Override
    public boolean onFlingFromTopToBottom(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
        if (!(this.callback == null || this.touchConsumed)) {
            final GestureCallback gestureCallback = this.callback;
            if (gestureCallback == null) {
                throw null;
            }
            return false;
        }
        
        return false;
    }
    
    /**
     * Returning false from this and the remaining handlers reports each event as not handled.
     */
    @Override
    public boolean onPinchBegin() {
        return false;
    }
    
    @Override
    public void onPinchEnd() {
    }
    
    @Override
    public void onCancel(@Nullable PointF pointF, @Nullable MotionEvent motionEvent) {
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent mainFingerUpEvent, MotionEvent focusEvent, MotionEvent otherFingerUpEvent) {
        return false;
    }
    
    @Override
    public boolean onDown(MotionEvent downEvent) {
        return false;
    }
    
    @Override
    public boolean onFling(MotionEvent mainFingerUpEvent, MotionEvent otherFingerDownEvent, float velocityX, float velocityY) {
        return false;
    }
    
    @Override
    public boolean onLongPress(MotionEvent downEvent) {
        return false;
    }
    
    @Override
    public boolean onLongPressUp(MotionEvent motionEvent) {
        return false;
    }
    
    @Override
    public boolean onMajorFingerDown(MotionEvent downEvent) {
        return false;
    }
    
    @Override
    public boolean onMajorFingerUp(MotionEvent upEvent) {
        return false;
    }
    
    @Override
    public boolean onMajorScroll(MotionEvent focusEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        return false;
    }
    
    @Override
    public boolean onMinorFingerDown(MotionEvent downEvent) {
        return false;
    }
    
    @Override
    public boolean onMinorFingerUp(MotionEvent upEvent) {
        return false;
    }
    
    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent upEvent, float distanceX, float distanceY) {
        return false;
    }
    
    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }
    
    @Override
    public void onTouchMove(MotionEvent motionEvent, MotionEvent motionEvent1, boolean z) {
    }
    
    @Override
    public void onPinch(float v) {
    }
    
    @Override
    public boolean onTap(MotionEvent downEvent, MotionEvent upEvent) {
        // Runs the 500 ms fast-click check through BaseActivity; onTap returns false whatever that
        // check yields.
        if (this.callback != null) {
            final GestureCallback gestureCallback = this.callback;
            if (gestureCallback != null) {
                GestureCallbackImpl gestureCallbackImpl = (GestureCallbackImpl) gestureCallback;
                BaseActivity.Companion.isFastClick(500L);
            } else {
                throw null;
            }
        }
        return false;
    }
    
    @Override
    public boolean onTouchEvent(@Nullable MotionEvent event) {
        // touchConsumed is rewritten on every touch while a callback exists, so it reflects only
        // the latest event. With no callback, the flag keeps its previous value and false is
        // returned.
        boolean consumed = false;
        if (this.callback != null) {
            GestureCallback gestureCallback = this.callback;
            SimpleCameraViewModel viewModel = ((GestureCallbackImpl) gestureCallback).viewModel;
            FaceListener component = viewModel.findFaceComponent();
            
            // Dispatches with filterEachMoveEvent set to false. A component returning true claims
            // the touch, which then makes the fling handlers skip their callback.
            if (component != null && component.dispatchTouchEvent(event, false)) {
                consumed = true;
            }
            this.touchConsumed = consumed;
        }
        return consumed;
    }
    
    /**
     * 手势消息监听回调函数
     */
    public abstract static class GestureCallback {
        
    }
    
}
