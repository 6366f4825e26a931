package app.analytics.core.library.sdk.component;

/** A part of the analytics context that starts once (start) and tells when it is ready. */
public interface Initializable {

    void start();

    boolean isInitialized();
}
