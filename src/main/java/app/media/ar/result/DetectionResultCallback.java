/*
 * Callback that gets a controller, a material and the resulting material list in one call.
 */
package app.media.ar.result;

import app.render.material.controller.ControllerContract;
import app.ai.config.Material;

import java.util.List;

public interface DetectionResultCallback {
    void onDetectionResult(ControllerContract controller, Material material, List<Material> result);
}
