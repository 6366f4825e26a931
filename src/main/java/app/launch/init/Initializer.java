package app.launch.init;

import android.app.Application;

/**
 * A startup step run by AppDelegate.initializeModules, which runs only after privacy consent is
 * stored.
 */
public interface Initializer {
    /**
     * Initialize the SDK, put all code of the SDK initialization in this method
     */
    void init(Application application);
}
