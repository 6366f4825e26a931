package app.ids;

/**
 * Holds the shared Boolean.FALSE instance, so unboxing it never throws.
 */
public final class FeatureFlags {
    public static final java.lang.Boolean DISABLED = Boolean.FALSE;
}
