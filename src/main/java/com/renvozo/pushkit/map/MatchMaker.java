package com.renvozo.pushkit.map;

import app.push.core.listener.PushKitListenerImpl;
import app.sentinel.EmptySentinel;

/**
 * Finds the host app's push listener. The app registers none, so the SDK's callbacks go to the
 * base listener, which ignores them.
 */
public final class MatchMaker {

    public static volatile PushKitListenerImpl pushkitListener;

    public static PushKitListenerImpl getPushkitListener() {
        PushKitListenerImpl listener = pushkitListener;
        return listener != null ? listener : new PushKitListenerImpl();
    }

    /** The MT push channel's listener: the app registers none either. */
    public static EmptySentinel getMTPushListener() {
        return EmptySentinel.EMPTY;
    }
}
