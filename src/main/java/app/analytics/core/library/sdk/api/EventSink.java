package app.analytics.core.library.sdk.api;

/** The host's receiver of every recorded event. */
public interface EventSink {
}
