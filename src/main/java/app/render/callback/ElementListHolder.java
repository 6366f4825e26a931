/*
 * Declares a deprecated accessor that returns a typed list of CameraFeature elements.
 */
package app.render.callback;

import app.feature.CameraFeature;

import java.util.List;

@Deprecated
public interface ElementListHolder<T extends CameraFeature> extends ElementBase {
    List<T> getElements();
}
