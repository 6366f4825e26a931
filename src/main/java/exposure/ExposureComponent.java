/*
 * Contract for an exposure element: it registers itself in a component map and accepts an exposure
 * value.
 */
package exposure;

import app.render.callback.ElementBase;
import camera.input.source.SourceCallback;

import java.util.Map;

public interface ExposureComponent extends ElementBase, SourceCallback {
    void registerComponent(Map<Class<?>, SourceCallback> components);
    void setExposure(float value);
}
