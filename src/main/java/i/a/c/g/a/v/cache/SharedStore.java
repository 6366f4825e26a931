/*
 * A lazily created singleton that holds a string-keyed map of arbitrary objects. SessionListener
 * uses it to keep a HubConfig outside the Bundle.
 */
package i.a.c.g.a.v.cache;

import java.util.HashMap;
import java.util.Map;

public class SharedStore {
    public static volatile SharedStore instance;

    public static SharedStore getInstance() {
        if (instance == null) {
            instance = new SharedStore();
        }
        return instance;
    }

    public final Map<String, Object> values = new HashMap<>(4);
}
