/*
 * Wraps the given map of named build values as a BuildInfo.
 */
package app.channel;

import java.util.Map;

public final class BuildInfoImpl implements BuildInfo {
    public final Map<String, Object> values;

    public BuildInfoImpl(Map<String, Object> values) {
        this.values = values;
    }
}
