package app.media.camera.sdk.core.config.global;

/**
 * Detection settings shared by every AI engine manager; a manager's builder takes its engine
 * level option from here unless it is changed later.
 */
public final class GlobalDetectConfig {
    public static final GlobalDetectConfig config = new GlobalDetectConfig();

    public final Engine engine = new Engine();

    public static final class Engine {
        /** The engine level passed to MeituAiEngine (0, the default level). */
        public int option;
    }
}
