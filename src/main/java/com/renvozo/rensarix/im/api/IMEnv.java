/*
 * Class loading constructs one instance here and keeps no reference to it.
 */
package com.renvozo.rensarix.im.api;

public final class IMEnv {
    static {
        new IMEnv();
    }
}
