/*
 * Exposes a single fully qualified class name as a string constant.
 */
package com.renvozo.library.lotus.data;

public final class CommonModuleImpl {
    public static final String value = "com.renvozo.rensarix.mainpage.lotusproxy.CommonModuleProxy";
}
