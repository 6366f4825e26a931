package com.renvozo.mtee;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the render engine's native parameter storage (the engine library is not in the
 * tree): sync(handle) keeps a copy of a holder's public fields under the native handle, and
 * load(handle) reads them back into a holder. A field that holds another of the engine's holders
 * (a params group) is copied by its own fields, as the native side keeps values, not objects.
 */
public final class MTEENativeStore {
    private static final Map<String, Map<String, Object>> STORE = new HashMap<>();

    private MTEENativeStore() {
    }

    private static String key(Object holder, long handle) {
        return holder.getClass().getName() + "@" + handle;
    }

    public static synchronized void sync(Object holder, long handle) {
        STORE.put(key(holder, handle), copy(holder));
    }

    private static boolean isGroup(Object value) {
        return value != null && !value.getClass().isArray()
                && value.getClass().getName().startsWith("com.renvozo.mtee.");
    }

    private static Map<String, Object> copy(Object holder) {
        Map<String, Object> values = new HashMap<>();
        for (Field field : holder.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(holder);
                values.put(field.getName(), isGroup(value) ? copy(value) : value);
            } catch (IllegalAccessException ignored) {
            }
        }
        return values;
    }

    public static synchronized void load(Object holder, long handle) {
        Map<String, Object> values = STORE.get(key(holder, handle));
        if (values != null) {
            fill(holder, values);
        }
    }

    @SuppressWarnings("unchecked")
    private static void fill(Object holder, Map<String, Object> values) {
        for (Field field : holder.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers()) || !values.containsKey(field.getName())) {
                continue;
            }
            try {
                Object value = values.get(field.getName());
                Object current = field.get(holder);
                if (value instanceof Map && isGroup(current)) {
                    fill(current, (Map<String, Object>) value);
                } else if (!Modifier.isFinal(field.getModifiers())) {
                    field.set(holder, value);
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
