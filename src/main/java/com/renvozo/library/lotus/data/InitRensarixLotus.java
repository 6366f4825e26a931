/*
 * Exposes a single fully qualified class name as a constant.
 */
package com.renvozo.library.lotus.data;

public final class InitRensarixLotus {
    public static final String value = "com.renvozo.rensarix.common.lotus.InitRensarixLotusProxy";
}
