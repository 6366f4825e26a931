/*
 * Both handlers share the same guard and loop and differ only in which listener method they call.
 * The sink and its elements come from RenderBinderBase, and elements that do not implement
 * CameraStartStopListener are skipped.
 */
package app.camera.render;

import java.util.ArrayList;

import app.feature.RenderBinderBase;
import app.camera.node.listener.CameraEventListener;
import app.camera.node.listener.CameraStartStopListener;
import app.render.callback.ElementBase;

/**
 * Relays engine start and stop for type "camera" to each sink element implementing
 * CameraStartStopListener. Other types and a null sink are ignored.
 */
public class RenderBinderListener extends RenderBinderBase implements CameraEventListener {
    @Override
    public void onEngineStart(String type) {
        // "camera" is the type string that CameraRenderComponent.getType returns.
        if (!"camera".equals(type) || this.sink == null) {
            return;
        }
        // The element list is fetched once per call. The loop reads its size on each pass and
        // calls elements in list order.
        ArrayList<ElementBase> elements = this.sink.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof CameraStartStopListener) {
                ((CameraStartStopListener) elements.get(i)).onCameraStart();
            }
        }
    }

    @Override
    public void onEngineStop(String type) {
        if (!"camera".equals(type) || this.sink == null) {
            return;
        }
        ArrayList<ElementBase> elements = this.sink.getElements();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof CameraStartStopListener) {
                ((CameraStartStopListener) elements.get(i)).onCameraStop();
            }
        }
    }
}
