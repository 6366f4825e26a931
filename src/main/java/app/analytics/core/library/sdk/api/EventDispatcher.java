package app.analytics.core.library.sdk.api;

/** Where the analytics context hands the events it tracks (EventCollector). */
public interface EventDispatcher {
}
