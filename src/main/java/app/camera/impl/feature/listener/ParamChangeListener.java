package app.camera.impl.feature.listener;

/**
 * Flash and other parameter changes.
 */
public interface ParamChangeListener {
    void onFlashChanged(String flashMode);
    void onParamChanged(String paramKey);
}
