package sdk.lib.media.camera.core;

/**
 * Process-wide engine holder. MTCamera.CameraOptions creates the single instance the first time
 * options are built (double-checked under the class lock).
 */
public class EngineHolder {
    public static volatile EngineHolder instance;
}
