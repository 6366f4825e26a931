package app.render.config;

/**
 * Both switches default to on.
 */
public class CameraAiConfiguration extends AiEngineConfiguration {
    public boolean smoothZoom = true;
    public boolean autoFocusOnTouch = true;
}
