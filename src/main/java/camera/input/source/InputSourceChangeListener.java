package camera.input.source;

import java.util.Map;

/**
 * A camera node told which input source feeds the camera: all sources once they are made (the
 * current one and the others by type), and the new current one after a switch.
 */
public interface InputSourceChangeListener {
    void onInputSourcesReady(BaseInputSource current, Map<String, BaseInputSource> sources);

    void onInputSourceChanged(BaseInputSource current);
}
