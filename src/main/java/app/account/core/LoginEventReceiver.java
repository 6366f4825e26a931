/*
 * Bridges EventBus login events to a LoginEventCallback. Each of its three subscribers runs on the
 * main thread. Each passes its event on, unregisters this receiver from the default EventBus, then
 * tells the optional finish listener and clears it. Whichever event arrives first ends the
 * receiver.
 */
package app.account.core;

import app.account.params.ActivityPairParams;
import app.account.params.ActivityTextPairParams;
import app.account.params.TokenHolder;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Forwards login, login-failure and register events to a LoginEventCallback, then unregisters itself. */
public final class LoginEventReceiver {
    /**
     * Optional. It is told once the receiver has handled an event, then set to null.
     */
    public ReceiverFinishListener pendingListener;
    public final LoginEventCallback loginCallback;

    public LoginEventReceiver(LoginEventCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        loginCallback = callback;
    }

    public final void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventLoginCallback(ActivityTextPairParams event) {
        Intrinsics.checkNotNullParameter(event, "event");
        loginCallback.onLoginSuccess(event);
        unregister();
        // Unregistering before notifying means the finish listener gets a receiver that no longer
        // receives events.
        if (pendingListener != null) pendingListener.onFinished(this);
        pendingListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventLoginFailCallback(TokenHolder event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // The failure event's token text becomes the exception message.
        loginCallback.onError(new Exception(event.token));
        unregister();
        if (pendingListener != null) pendingListener.onFinished(this);
        pendingListener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventRegisterCallback(ActivityPairParams event) {
        Intrinsics.checkNotNullParameter(event, "event");
        loginCallback.onRegisterSuccess(event);
        unregister();
        if (pendingListener != null) pendingListener.onFinished(this);
        pendingListener = null;
    }

    public interface ReceiverFinishListener {
        void onFinished(LoginEventReceiver receiver);
    }
}
