/*
 * Wraps an AudioProcessor as the byte-array buffer callback handed to each new AudioRecorder.
 */
package app.media.hardware.recorder;

import app.audio2.AudioRecorder;

public class ProcessorHolder implements AudioRecorder.BufferCallback<byte[]> {
    public final AudioProcessor processor;

    public ProcessorHolder(AudioProcessor processor) {
        this.processor = processor;
    }

}
