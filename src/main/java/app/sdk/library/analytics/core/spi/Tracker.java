package app.sdk.library.analytics.core.spi;

/** The session tracker that an analytics client hands its engine (BaseAnalytics.createTracker). */
public interface Tracker {
}
