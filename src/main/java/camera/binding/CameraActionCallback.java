/*
 * Forwards camera lifecycle events to the panel listeners held by the shared SimpleCameraViewModel
 * and keeps a few view-model flags in step. Start and resume pass one-shot flags (frontCamera,
 * previewEnabled) to the listeners and then clear them. Pause records the current aspect ratio and
 * tells listeners the camera was released. Resume also schedules capture to be re-enabled after
 * the configured interval.
 */
package camera.binding;

import app.camera.control.PanelListener;
import app.camera.listener.CameraEventForwarder;
import app.camera.model2.CameraBinding;
import app.camera.render.CameraHub;
import i.a.c.g.a.v.i.params.CameraParams;
import app.device.util.MainThreadHelper;

import camera.params.AspectRatio;

import com.renvozo.library.medical.camera.simplecamera.SimpleCameraViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * 对各种行为( 如 暂停等)的回调处理
 */
public final class CameraActionCallback extends CameraEventForwarder.ForwarderHost {
    
    public final SimpleCameraViewModel viewModel;
    
    public CameraActionCallback(final  @NotNull SimpleCameraViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public void onStart() {
        // frontCamera is delivered once and then reset to false, so later starts report false
        // until something sets it again.
        for (PanelListener stateCallback : viewModel.stateCallbacks) {
            stateCallback.applyEffect(viewModel.frontCamera);
        }
        viewModel.frontCamera = false;
    }
    
    @Override
    public void onStop() {
        for (PanelListener stateCallback : viewModel.stateCallbacks) {
            stateCallback.onPreviewStopped();
        }
    }
    
    @Override
    public void onPause() {
        AspectRatio aspectRatio;
        // The aspect ratio stays null when the hub, its selector or the device info is missing;
        // cameraStateService is overwritten in every case.
        final CameraBinding mClientWrapper = viewModel.getCameraControlPanel().cameraHub;
        if (mClientWrapper == null) {
            aspectRatio = null;
            viewModel.cameraStateService = aspectRatio;
        } else {
            aspectRatio = null;
            final CameraHub cameraSelector = mClientWrapper.cameraSelector;
            if (cameraSelector != null) {
                final CameraParams deviceInfo = cameraSelector.getDeviceInfo();
                if (deviceInfo != null) {
                    aspectRatio = deviceInfo.getAspectRatio();
                }
            }
            viewModel.cameraStateService = aspectRatio;
        }
        // Unlike the onStart and onStop loops, this one tolerates a null or empty listener list.
        if (viewModel.stateCallbacks != null && viewModel.stateCallbacks.size() > 0) {
            for(PanelListener panelListener:viewModel.stateCallbacks){
                panelListener.onCameraReleased();
            }
        }
    }
    
    
    @Override
    public void onResume() {
        // Without a camera hub, resume does nothing: listeners are not notified and previewEnabled
        // and captureEnabled keep their values.
        if (viewModel.getCameraControlPanel().cameraHub == null) {
            return;
        }
        for(PanelListener panelListener:viewModel.stateCallbacks){
            panelListener.onStateChanged(viewModel.previewEnabled);
        }
        
        // captureEnabled turns true only after captureIntervalMs, while previewEnabled is cleared
        // immediately below.
        MainThreadHelper.postDelayed(viewModel.captureIntervalMs, new Runnable() {
            @Override
            public final void run() {
                viewModel.captureEnabled = true;
                
            }
        });
        viewModel.previewEnabled = false;
    }
}
