/*
 * Declares a render element that is told about a layer update with a controller bridge, one
 * material and a list of materials.
 */
package app.render.material.controller.interaction;

import app.render.component.RenderFeature;
import app.render.callback.ElementBase;
import app.render.material.controller.ControllerContract;
import app.ai.config.Material;

import java.util.List;

public interface LayerUpdateListener extends RenderFeature, ElementBase {
    void onLayerUpdate(ControllerContract controllerBridge, Material layerInfo, List<Material> list);
}
