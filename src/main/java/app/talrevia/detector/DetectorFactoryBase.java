package app.talrevia.detector;

/**
 * An empty abstract base; DetectorComponentRegistry extends it.
 */
public abstract class DetectorFactoryBase {
}
