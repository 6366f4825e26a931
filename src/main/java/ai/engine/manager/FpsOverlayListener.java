/*
 * Shows the output frame rate from the FPS manager in the controller's fpsView, ignoring the
 * per-sampler analysis map; nothing is shown while fpsView is null.
 */
package ai.engine.manager;

import app.camera.input.engine.FpsManager;
import com.renvozo.library.media.renderarch.arch.input.camerainput.FpsSampler;

import org.jetbrains.annotations.NotNull;

import java.util.Map;

public final class FpsOverlayListener extends FpsManager.FpsCallback {
    public final CameraController controller;
    public FpsOverlayListener(CameraController cameraHost) {
        this.controller = cameraHost;

    }

    @Override
    public void onFps(long fps, @NotNull Map<String, FpsSampler.AnalysisEntity> later) {
        if (controller.fpsView != null) {
            controller.fpsView.setText(new StringBuilder().append("Output FPS: ").append(fps).toString());
        }
    }
}
