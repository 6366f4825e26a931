package sdk.analytics.lib.core.page.tracker;

/** Where the page tracker keeps what it knows of the app's launches (see {@link LaunchRecord}). */
public interface LaunchStore {
}
