/*
 * Declares the control surface of a hub: release it, replace its element list, toggle whether it
 * is enabled and fetch its render config item.
 */
package app.render.hub.control;

import app.feature.CameraFeature;
import app.render.callback.ElementBase;
import app.nodes.core.NodeRegistry;
import app.render.hub.RenderProtocol;

import java.util.List;

public interface HubControl extends ElementBase, RenderProtocol {

    void release();

    void setElements(List<CameraFeature> elements);

    void setEnabled(boolean enabled);

    NodeRegistry.NodeItem getRenderConfig();
}
