package app.analytics.core.library.sdk.api;

/** The stored location configuration of the analytics context (ConfigState). */
public interface ConfigStateHolder {
}
