/*
 * Declares a callback that receives the complete replacement list of CameraFeature elements.
 */
package app.render.callback;

import app.feature.CameraFeature;

import java.util.List;

public interface ElementListCallback extends ElementBase {
    void onElementsChanged(List<CameraFeature> elements);
}
