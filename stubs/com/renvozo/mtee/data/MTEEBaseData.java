package com.renvozo.mtee.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native render engine's data base type (the engine library is not in the tree):
 * the setters of the data types keep what they are given under the setter's name (per index where
 * they take one) until reset, as the engine would hold it for the next frame.
 */
public class MTEEBaseData {
    public long nativeInstance;
    public final Map<String, Object> values = new HashMap<>();

    public int getSubDataType() {
        return 0;
    }

    public void reset() {
        values.clear();
    }

    protected void put(String name, Object value) {
        values.put(name, value);
    }

    protected void put(String name, int index, Object... value) {
        values.put(name + "#" + index, value.length == 1 ? value[0] : value);
    }
}
