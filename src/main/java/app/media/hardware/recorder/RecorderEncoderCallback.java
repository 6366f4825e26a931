/*
 * Passes encoder start and stop on to the camera's layer items. Each call fetches the owner's
 * current layer list and notifies every item that implements CameraOpenListener, naming the
 * EncodeTextureOutputReceiver output. onCameraStart installs it as the output receiver's
 * controller.
 */
package app.media.hardware.recorder;

import app.media.camera.sdk.core.plugin.callback.CameraOpenListener;
import app.render.callback.ElementBase;
import encode.output.MediaEncoder;

import java.util.ArrayList;

public class RecorderEncoderCallback implements MediaEncoder.EncoderStateListener {
    public final HardwareVideoRecorder owner;

    @Override
    public void onStart() {
        // The list is fetched on each call, so it reflects layers added or removed since the
        // recorder started.
        ArrayList<ElementBase> layers = owner.collectLayerItems();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) instanceof CameraOpenListener) {
                ((CameraOpenListener) layers.get(i)).onOutputStarted("EncodeTextureOutputReceiver");
            }
        }
    }

    @Override
    public void onStop() {
        ArrayList<ElementBase> layers = owner.collectLayerItems();
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) instanceof CameraOpenListener) {
                ((CameraOpenListener) layers.get(i)).onOutputStopped("EncodeTextureOutputReceiver");
            }
        }
    }

    public RecorderEncoderCallback(HardwareVideoRecorder owner) {
        this.owner = owner;
    }
}
