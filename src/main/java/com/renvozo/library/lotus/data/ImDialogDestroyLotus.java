/*
 * Holds a single fully qualified class name as a constant.
 */
package com.renvozo.library.lotus.data;

public final class ImDialogDestroyLotus {
    public static final String value = "com.renvozo.youyanapp.lotus.ImDialogDestroyProxy";
}
