package app.push.core.listener;

/**
 * Callbacks of the push SDK to the host app: start-up, clicks, the periodic tick, token changes and
 * errors. This base class ignores them; a host overrides what it wants to hear.
 */
public class PushKitListenerImpl {

    public void onInitialize(long firstInitRealTime) {
    }

    public void onClickMessage(String channelName) {
    }

    public void onTaskPeriodic() {
    }

    public void onTokenChanged(String channel, String token, String manuChannel, String manuToken) {
    }

    public void onError(int code, String message, Throwable error) {
    }
}
