package app.pay.module;

/**
 * The pay module's process-wide registry: the host's channel id, sent with every wallet request
 * (empty until the host sets one).
 */
public final class ModuleRegistry {
    private static final ModuleRegistry INSTANCE = new ModuleRegistry();

    public static String channel = "";

    private ModuleRegistry() {
    }

    public static ModuleRegistry getInstance() {
        return INSTANCE;
    }

    public static ModuleRegistry get() {
        return INSTANCE;
    }

    public static String getChannel() {
        return channel;
    }
}
