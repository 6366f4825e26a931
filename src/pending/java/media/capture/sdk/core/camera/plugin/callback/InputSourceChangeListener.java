package media.capture.sdk.core.camera.plugin.callback;

import app.render.callback.ElementBase;
import camera.input.source.BaseInputSource;

import java.util.Map;

/**
 * A bound element told about the hub's input sources: once they are built (the current one and
 * all of them by type), and each time the current one changes.
 */
public interface InputSourceChangeListener extends ElementBase {
    void onInputSourcesReady(BaseInputSource source, Map<String, BaseInputSource> sources);

    void onInputSourceChanged(BaseInputSource source);
}
