/*
 * Exposes one fully qualified class name as a string constant.
 */
package com.renvozo.library.lotus.data;

public final class ImPushAppImpl {
    public static final String value = "com.renvozo.youyanapp.lotus.ImPushAppProxy";
}
