package collection;

/**
 * Options passed along with a picture to {@link CollectionManager#analyze}.
 */
public class Options {
    public boolean enabled;

    /**
     * The argument is ignored, so enabled always starts false.
     */
    public Options(OptionArgs builder) {
    }
}
