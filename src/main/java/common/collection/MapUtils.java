package common.collection;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/** A map from key-value pairs, in their order (a later pair with the same key wins). */
public final class MapUtils {

    public static <K, V> Map<K, V> toMap(Pair<? extends K, ? extends V>[] pairs) {
        Map<K, V> map = new LinkedHashMap<>();
        for (Pair<? extends K, ? extends V> pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
        return map;
    }
}
