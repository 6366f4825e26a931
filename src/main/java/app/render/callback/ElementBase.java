/*
 * Declares a marker type with no members that extends CameraFeature.
 */
package app.render.callback;

import app.feature.CameraFeature;

public interface ElementBase extends CameraFeature {
    // marker interface
}
