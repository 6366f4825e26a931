package app.push.core;

/**
 * The push engine's error callback (LightPushErrorHandler).
 */
public interface PushMarker {

    /** Code 1: a service wake failed; code 2: an activity wake failed (its light pushes are dropped). */
    void onPushError(int error);

}
