/*
 * Two global mutable boolean switches, both false until set.
 */
package app.city;

public final class FeatureFlags {

    public static boolean loggingEnabled = false;

    public static boolean cacheEnabled = false;
}
