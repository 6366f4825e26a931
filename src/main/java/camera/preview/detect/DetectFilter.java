package camera.preview.detect;

/**
 * A interface for detect filter.
 */
public interface DetectFilter {

    /**
     * Apply filter to the detect input.
     *
     * @param input  source data
     * @param config source config
     * @return the result of the filter
     */
    boolean apply(DetectInput input, FrameTarget config);
}
