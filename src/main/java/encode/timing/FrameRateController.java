/*
 * Abstract frame-rate policy: subclasses pick which timestamps get encoded and adjust them.
 */
package encode.timing;

public abstract class FrameRateController {
    public abstract long adjustTimestamp(long timestamp);

    public abstract boolean shouldEncode(long timestamp);
}
