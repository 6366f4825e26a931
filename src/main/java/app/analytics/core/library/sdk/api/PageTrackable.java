package app.analytics.core.library.sdk.api;

/** Tracks the screens that the user opens and leaves (PageCollector). */
public interface PageTrackable {
}
