/*
 * Declares a second marker type with no members that also extends CameraFeature.
 */
package app.render.callback;

import app.feature.CameraFeature;

public interface ElementHolder extends CameraFeature {
    // marker interface
}
