package com.renvozo.hubble.handler;

/**
 * Stand-in (see com.renvozo.hubble.Hubble): the warm-up's listener; the app passes one without
 * callbacks.
 */
public interface BuildConnectionListener {
}
