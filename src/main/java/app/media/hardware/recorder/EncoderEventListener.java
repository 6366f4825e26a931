/*
 * Encoder marker that keeps a reference to its recorder. onCameraStart installs it as the output
 * receiver's video source.
 */
package app.media.hardware.recorder;

import encode.output.marker.EncoderMarker;

public class EncoderEventListener implements EncoderMarker {
    public final HardwareVideoRecorder owner;

    public EncoderEventListener(HardwareVideoRecorder owner) {
        this.owner = owner;
    }
}
