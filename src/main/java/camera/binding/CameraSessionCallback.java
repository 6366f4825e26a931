/*
 * ZoomListener.ZoomHost subclass that only holds the SimpleCameraViewModel passed at construction
 * and overrides nothing.
 */
package camera.binding;

import app.camera.listener.ZoomListener;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;

import org.jetbrains.annotations.NotNull;

public final class CameraSessionCallback extends ZoomListener.ZoomHost {
    
    public final SimpleCameraViewModel viewModel;
    
    public CameraSessionCallback(@NotNull SimpleCameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    
}
