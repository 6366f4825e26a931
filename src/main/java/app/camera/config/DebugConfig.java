package app.camera.config;

/**
 * The camera's debug switches; configHolder holds the process's one set.
 */
public final class DebugConfig {
    public static final DebugConfig configHolder = new DebugConfig();

    public final Config config = new Config();

    public static final class Config {
        /** Whether the effect renderer loads materials; a debug run may switch it off. */
        public boolean materialDebug = true;
    }
}
