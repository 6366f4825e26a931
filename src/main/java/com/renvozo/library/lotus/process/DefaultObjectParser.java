/*
 * Converts a default-value string into a value of a requested primitive type, using one lazily
 * created shared instance. Lotus uses this instance whenever a DefaultReturn annotation names this
 * parser class.
 */
package com.renvozo.library.lotus.process;

public class DefaultObjectParser implements StringObjectParser {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    public static volatile DefaultObjectParser mInstance;

    public static DefaultObjectParser getInstance() {
        if (mInstance == null) {
            synchronized (DefaultObjectParser.class) {
                if (mInstance == null) {
                    mInstance = new DefaultObjectParser();
                }
            }
        }
        return mInstance;
    }

    @Override
    public Object parse(Class classz, String parseString) {
        if (classz == Integer.TYPE) {
            return Integer.parseInt(parseString);
        }
        if (classz == Boolean.TYPE) {
            return Boolean.parseBoolean(parseString);
        }
        if (classz == Long.TYPE) {
            return Long.parseLong(parseString);
        }
        if (classz == Float.TYPE) {
            return Float.parseFloat(parseString);
        }
        if (classz == Double.TYPE) {
            return Double.parseDouble(parseString);
        }
        if (classz == Byte.TYPE) {
            return Byte.parseByte(parseString);
        }
        if (classz == Character.TYPE) {
            return parseString.charAt(0);
        }
        return parseString;
    }
}
