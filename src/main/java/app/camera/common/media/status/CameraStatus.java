package app.camera.common.media.status;

/**
 * A camera status that the engine hands to its status listeners.
 */
public class CameraStatus {
}
