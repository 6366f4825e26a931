/*
 * Fixes the buffer type to byte[], the only type processBuffer and run() read into, and passes
 * every recording setting unchanged to AudioRecorder.
 */
package app.audio2;

public final class ByteAudioRecorder extends AudioRecorder<byte[]> {

    public ByteAudioRecorder(final int audioSource,
                             final int sampleRate,
                             final int channelConfig,
                             final int audioFormat,
                             final int bufferSize,
                             final AudioRecorder.BufferCallback<byte[]> callback) {
        super(audioSource, sampleRate, channelConfig, audioFormat, bufferSize, callback);
    }
}
