/*
 * Holds one fully qualified class name as a public string constant.
 */
package com.renvozo.library.lotus.data;

public final class AppConfigLotus {
    public static final String value = "com.renvozo.youyanapp.lotus.AppConfigLotusProxy";
}
