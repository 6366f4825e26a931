package com.renvozo.mtee;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the render engine's native parameter storage (the engine library is not in the
 * tree): sync(handle) keeps a copy of a holder's public fields under the native handle, and
 * load(handle) reads them back into a holder.
 */
public final class MTEENativeStore {
    private static final Map<String, Map<String, Object>> STORE = new HashMap<>();

    private MTEENativeStore() {
    }

    private static String key(Object holder, long handle) {
        return holder.getClass().getName() + "@" + handle;
    }

    public static synchronized void sync(Object holder, long handle) {
        Map<String, Object> values = new HashMap<>();
        for (Field field : holder.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                values.put(field.getName(), field.get(holder));
            } catch (IllegalAccessException ignored) {
            }
        }
        STORE.put(key(holder, handle), values);
    }

    public static synchronized void load(Object holder, long handle) {
        Map<String, Object> values = STORE.get(key(holder, handle));
        if (values == null) {
            return;
        }
        for (Field field : holder.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                    || !values.containsKey(field.getName())) {
                continue;
            }
            try {
                field.set(holder, values.get(field.getName()));
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
