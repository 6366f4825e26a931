package app.sentinel;

/**
 * The MT push channel's listener (MTPushManager): a send going out, its end, and an error that
 * closes the client and reconnects. The base ignores them.
 */
public abstract class EmptySentinel {

    public void onMTMqttSendOut(String pushId) {
    }

    public void onMTMqttSendComplete(String pushId, Throwable error) {
    }

    public void onClientErrorWillCloseAndReconnect(String message, Throwable error) {
    }

    /**
     * The class is abstract, so the one shared instance is an anonymous subclass.
     */
    public static final EmptySentinel EMPTY = new EmptySentinel() {
    };
}
