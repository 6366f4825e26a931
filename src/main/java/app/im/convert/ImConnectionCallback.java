/*
 * Turns IM connection listener callbacks into EventBus events and keeps
 * ImConnectionManager.hadConnected in step. A disconnect posts DisconnectedEvent and clears the
 * flag, and a failure posts ConnectFailedEvent and leaves the flag alone. A connection posts
 * OnConnectedEvent with autoReconnect and sets the flag.
 */
package app.im.convert;

import app.sdk.feature.base.event.ConnectFailedEvent;
import app.sdk.feature.base.event.DisconnectedEvent;
import app.event.OnConnectedEvent;
import app.im.callback.ImConnectionListener;

import com.blankj.utilcode.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public final class ImConnectionCallback implements ImConnectionListener {
    @Override
    public void onCommandResult(int code, String cause) {
        LogUtils.d("onDisconnect---code--->" + code + "----cause-->" + cause);
        EventBus.getDefault().post(new DisconnectedEvent());
        // With the flag cleared, the next globalConnect takes the full connect path instead of
        // posting a ReconnectTask.
        ImConnectionManager.hadConnected = false;
    }

    @Override
    public void onError(int code, String errorMessage) {
        LogUtils.d("onConnectFailed---code--->" + code + "---errorMessage--->" + errorMessage);
        EventBus.getDefault().post(new ConnectFailedEvent());
    }

    @Override
    public void onConnectStateChanged(boolean autoReconnect) {
        LogUtils.d("onConnected---autoReconnect--->" + autoReconnect);
        EventBus.getDefault().post(new OnConnectedEvent(autoReconnect));
        ImConnectionManager.hadConnected = true;
    }
}
