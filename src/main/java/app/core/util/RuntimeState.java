package app.core.util;

/** The runtime's own user agent (e.g. "Dalvik/2.1.0 (Linux; U; Android 15; ...)"), which HTTP clients extend. */
public final class RuntimeState {

    public static final String userAgentPrefix = String.valueOf(System.getProperty("http.agent"));
}
