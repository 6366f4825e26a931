package app.camera.impl.feature.listener;

/**
 * The preview has started.
 */
public interface StartListener {
    void onPreviewStarted();
}
