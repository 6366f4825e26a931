package app.render.config;

/**
 * Both switches default to on.
 */
public class CameraAiConfiguration extends AiEngineConfiguration {
    public boolean smoothZoom = true;
    public boolean autoFocusOnTouch = true;
    /** Handed on to the camera's AI engine component (CameraPipelineBuilder); nothing in the tree sets or reads a value. */
    public Object defaults;
}
