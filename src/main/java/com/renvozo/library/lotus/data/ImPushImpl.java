/*
 * Holds one fully qualified class name as a public constant.
 */
package com.renvozo.library.lotus.data;

public final class ImPushImpl {
    public static final String value = "com.renvozo.rensarix.mainpage.lotusproxy.ImPushProxy";
}
