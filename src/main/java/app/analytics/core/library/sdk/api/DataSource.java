package app.analytics.core.library.sdk.api;

/** The host's source of extra data for the analytics events. */
public interface DataSource {
}
