package app.core.remote.common.util;

/**
 * The one logger that the remote config manager hands on.
 */
public final class DefaultLogger implements Logger {
    public static final DefaultLogger INSTANCE = new DefaultLogger();

    private DefaultLogger() {
    }
}
