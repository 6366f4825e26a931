/*
 * Holds one shared Logger, so callers log under the tag below without making their own instance.
 */
package app.sdk.remote.common.logging;

public final class LoggerDefaults {

    public static final Logger defaultLogger = new Logger("RemoteHotfix");
}
