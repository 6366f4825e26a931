/*
 * Runnable that calls releasePreloadedCodecs on the encoder it was built with.
 */
package encode.output;

public class EncodeRunnable implements Runnable {
    public final MediaEncoder target;

    public EncodeRunnable(MediaEncoder encoder) {
        this.target = encoder;
    }

    @Override
    public void run() {
        this.target.releasePreloadedCodecs();
    }
}
