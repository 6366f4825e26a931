/*
 * Holds a single shared instance, created when the class loads.
 */
package ai.engine.detector;

public final class DefaultHolder {

    public static final DefaultHolder instance = new DefaultHolder();
}
