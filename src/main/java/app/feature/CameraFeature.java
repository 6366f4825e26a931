package app.feature;

/**
 * A part of the camera that takes part in its events (render modules, detectors, touch layers);
 * the hub collects them as a list of features.
 */
public interface CameraFeature {
}
