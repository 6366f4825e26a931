package app.analytics.core.library.sdk.api;

/** The remote (cloud-control) configuration of the analytics context (RemoteConfig). */
public interface ConfigSource {
}
