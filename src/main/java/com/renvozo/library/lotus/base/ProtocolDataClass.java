package com.renvozo.library.lotus.base;

import java.lang.reflect.Field;

/**
 * The module table: for each {@link LotusImpl} key a class in com.renvozo.library.lotus.data
 * whose static field {@code value} names the implementation.
 */
public final class ProtocolDataClass {

    private ProtocolDataClass() {
    }

    public static String getClassNameForPackage(String key) {
        return "com.renvozo.library.lotus.data." + key;
    }

    /** The class's static {@code value}, or null when it has none. */
    public static String getValueFromClass(Class<?> dataClass) {
        try {
            Field field = dataClass.getField("value");
            Object value = field.get(null);
            return value == null ? null : value.toString();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
