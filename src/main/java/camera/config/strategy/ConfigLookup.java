/*
 * Looks up a map value by predicate first and by exact key second, and carries the default type
 * and scene tokens used in config keys.
 */
package camera.config.strategy;

import java.util.Map;

public class ConfigLookup {
    public String defaultType = "tDef";
    public String defaultScene = "sDef";

    /**
     * Returns the value of the first entry whose key the matcher accepts, in the map's iteration
     * order. If none match, it tries an exact get on key. A null or empty map, or no hit, gives
     * null.
     */
    public <K, V> V findMatching(Map<K, V> map, K key, Matcher2<K> matcher) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<K, V> entry : map.entrySet()) {
                if (matcher.matches(entry.getKey())) {
                    return entry.getValue();
                }
            }
            V value = map.get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public interface Matcher2<T> {
        boolean matches(T key);
    }
}
