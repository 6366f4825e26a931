package app.launch.util;

/**
 * The server environment that the app talks to: 1 dev, 2 pre-release, 3 beta, 4 production, 0 the
 * addresses already set (the server stand-in's).
 * AppInitializer sets it at start (from the stored "app_env" override, else the build's default);
 * AppStartupInitializer picks the server hosts by it.
 */
public final class EnvConfig {
    public static int envType;
}
