package app.ids;

/**
 * Holds the shared Boolean.FALSE instance, so unboxing it never throws.
 */
public final class FeatureFlags {
    public static final java.lang.Boolean DISABLED = Boolean.FALSE;

    /** Log switch override; null leaves logging on (AppStartupInitializer, AppConfigLotusProxy). */
    public static Boolean enableLog;
}
