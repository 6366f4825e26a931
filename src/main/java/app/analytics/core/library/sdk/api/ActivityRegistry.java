package app.analytics.core.library.sdk.api;

/** The host's record of its open screens (A) and what each was opened with (Q). */
public interface ActivityRegistry<A, Q> {
}
