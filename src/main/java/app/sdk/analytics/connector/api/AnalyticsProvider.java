package app.sdk.analytics.connector.api;

/** The optional component through which the remote components reach analytics. */
public interface AnalyticsProvider {

    Metrics get();
}
