package app.media.library.camera.core.nodes.callback;

import camera.input.source.BaseInputSource;

/**
 * A consumer node of the preview engine's graph given the input source that currently feeds the
 * camera texture, when the engine's capture host reports a capture done.
 */
public interface CameraInputInfoListener {
    void onCameraInputInfo(BaseInputSource source);
}
