package app.core.remote.common.util;

/**
 * The remote config's log sink, handed to each namespace's fetcher.
 */
public interface Logger {
}
