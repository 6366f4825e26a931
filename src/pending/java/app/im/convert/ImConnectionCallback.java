package app.im.convert;

import app.sdk.feature.base.event.ConnectFailedEvent;
import app.sdk.feature.base.event.DisconnectedEvent;
import app.event.OnConnectedEvent;
import app.im.callback.ImConnectionListener;

import i.g.a.a.e;

import o1.b.a.c;

/**
 * Turns connection callbacks into posted events and keeps ImConnectionManager.hadConnected in
 * step.
 */
public final class ImConnectionCallback implements ImConnectionListener {
    @Override
    public void onCommandResult(int code, String cause) {
        // A disconnect clears hadConnected, so the next globalConnect does a full connect and
        // skips the reconnect task.
        e.a("onDisconnect---code--->" + code + "----cause-->" + cause);
        c.c().f(new DisconnectedEvent());
        ImConnectionManager.hadConnected = false;
    }

    @Override
    public void onError(int code, String errorMessage) {
        e.a("onConnectFailed---code--->" + code + "---errorMessage--->" + errorMessage);
        // A failed connect leaves hadConnected as it was.
        c.c().f(new ConnectFailedEvent());
    }

    @Override
    public void onConnectStateChanged(boolean autoReconnect) {
        e.a("onConnected---autoReconnect--->" + autoReconnect);
        c.c().f(new OnConnectedEvent(autoReconnect));
        // globalConnect reads this flag to choose reconnect over a fresh connect.
        ImConnectionManager.hadConnected = true;
    }
}
