/*
 * ControlHost subclass that only keeps a reference to the shared SimpleCameraViewModel and
 * overrides nothing.
 */
package camera.binding;

import app.camera.control.ControlHost;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;

import org.jetbrains.annotations.NotNull;

public final class CameraEventCallback extends ControlHost {
    
    public final SimpleCameraViewModel viewModel;
    
    public CameraEventCallback(@NotNull SimpleCameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    
}
