package camera.input.source;

import app.camera.impl.CameraContext;
import app.camera.nodes.CallbackSink;

/**
 * The constructor stores config and listener only. sourceConfig stays null until assigned.
 */
public abstract class ConfiguredSource<ConfigType> implements SourceFactory {
    /**
     * Creates new configured source.
     *
     * @param listener callback sink
     * @param config configurations
     */
    public ConfiguredSource(CallbackSink listener, ConfigType config) {
        this.config = config;
        this.listener = listener;
    }

    /**
     * Configurations holder.
     */
    public ConfigType config;
    public CallbackSink listener;
    public CameraContext sourceConfig;
}
