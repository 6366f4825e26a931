package camera.config.strategy.base;

/**
 * Base of the camera strategy items; each item is built from a Builder.
 */
public class BaseConfig {

    public static class Builder<T extends Builder<T>> {
    }
}
