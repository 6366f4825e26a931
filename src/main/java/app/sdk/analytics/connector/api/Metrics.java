package app.sdk.analytics.connector.api;

/** The analytics connection that a module may offer the remote components. */
public interface Metrics {
}
