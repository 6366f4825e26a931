package collection;

/**
 * Options passed along with a picture to {@link CollectionManager#analyze}.
 */
public class Options {
    public boolean enabled;

    /**
     * enabled always starts false.
     */
    public Options() {
    }
}
