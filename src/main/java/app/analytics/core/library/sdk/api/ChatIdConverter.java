package app.analytics.core.library.sdk.api;

/** Turns a timed screen record (the app going to the foreground or background) into an event. */
public interface ChatIdConverter<T> {
}
