/*
 * An audio-stop callback type for the encoder that declares no members of its own.
 */
package app.media.hardware.recorder;

import encode.output.MediaEncoder;

public class EncoderListenerAdapter implements MediaEncoder.AudioStopCallback {
}
