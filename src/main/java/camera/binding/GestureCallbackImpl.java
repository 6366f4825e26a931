/*
 * Gesture callback that keeps the camera view model it was built with; it adds no overrides to
 * GestureCallback.
 */
package camera.binding;

import camera.gesture.GestureListener;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * 手势消息监听的回调函数实现
 */
public final class GestureCallbackImpl extends GestureListener.GestureCallback {
    
    /**
     * Set once by the constructor and public, so other code can reach it.
     */
    public final SimpleCameraViewModel viewModel;
    
    public GestureCallbackImpl(@NotNull SimpleCameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    
}
