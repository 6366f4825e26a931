package exposure;

import app.feature.CameraFeature;
import camera.input.source.SourceCallback;

import java.util.Map;

/**
 * A camera feature that registers itself in a component map and takes an exposure value.
 */
public interface ExposureComponent extends CameraFeature, SourceCallback {
    void registerComponent(Map<Class<?>, SourceCallback> components);
    void setExposure(float value);
}
