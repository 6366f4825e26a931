package camera.config.strategy.config;

/**
 * Configuration that a caller may hand to CameraConfigManager.createConfig beside the remote
 * values; getConfig passes none.
 */
public class ConfigParams {
}
