/*
 * Contract for encoding timestamped byte buffers, flushing, and releasing.
 */
package media.encoder;

public interface Codec {

    byte[] encode(byte[] input, int timestampUs);

    byte[] flush();

    int release();

}
