package app.camera.feature;

/**
 * Told by PipelineActiveManager, through the hub's CallbackSink, when the render pipeline of hub
 * hubId becomes active or inactive (reason is the caller's code) and when it is released.
 */
public interface PipelineStateListener {
    void onActive(String hubId, int reason);

    void onInactive(String hubId, int reason);

    void onRelease();
}
