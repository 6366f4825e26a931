/*
 * Exposes one fully qualified class name as a public constant.
 */
package com.renvozo.library.lotus.data;

public final class CoreApiLotus {
    public static final String value = "com.renvozo.rensarix.common.lotus.CoreApiLotusProxy";
}
