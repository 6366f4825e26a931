/*
 * MaterialApplyObserver.ObserverHost subclass that only stores the shared SimpleCameraViewModel
 * given at construction, with no overrides.
 */
package camera.binding;

import app.camera.listener.MaterialApplyObserver;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;

import org.jetbrains.annotations.NotNull;

public final class CameraStateCallback extends MaterialApplyObserver.ObserverHost {
    
    public final SimpleCameraViewModel viewModel;
    
    public CameraStateCallback(@NotNull SimpleCameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
}
