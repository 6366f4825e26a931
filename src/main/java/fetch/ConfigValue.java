package fetch;

import app.remoteconfig.fetch.PreferenceStorage;

import java.util.regex.Pattern;

/**
 * One remote config value as text, with where it came from (static, default or remote).
 */
public class ConfigValue implements PreferenceStorage {
    public static final int SOURCE_STATIC = 0;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;
    static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final String value;
    public final int source;

    public ConfigValue(String value, int source) {
        this.value = value;
        this.source = source;
    }

    /** The value read as a boolean; text that is neither throws IllegalArgumentException. */
    @Override
    public boolean isDeveloperMode() throws IllegalArgumentException {
        if (source == SOURCE_STATIC) {
            return false;
        }
        String text = value.trim();
        if (TRUE_PATTERN.matcher(text).matches()) {
            return true;
        }
        if (FALSE_PATTERN.matcher(text).matches()) {
            return false;
        }
        throw new IllegalArgumentException(String.format("[Value: %s] cannot be converted to a %s.", text, "boolean"));
    }

    /** The value as text ("" for a key that has none). */
    @Override
    public String getPrefsName() {
        return source == SOURCE_STATIC ? "" : value;
    }
}
