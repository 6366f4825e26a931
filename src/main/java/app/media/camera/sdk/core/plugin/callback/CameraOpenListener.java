package app.media.camera.sdk.core.plugin.callback;

/**
 * A camera layer told when a render output (named) starts and stops, and the encode mode that
 * the record output runs in ("0" unset, "1" async, "2" sync).
 */
public interface CameraOpenListener {
    void onOutputStarted(String name);

    void onOutputStopped(String name);

    void setEncodeState(String encodeState);
}
