/*
 * Base for one camera SDK start-up step: the initializer calls doOnUIThread on each job, then
 * doOnBackgroundThread on a worker thread when hasBackgroundJob allows it. Each default does
 * nothing and returns false.
 */
package i.a.c.g.a.init;

import android.app.Application;

public abstract class CameraInitJob {
    public final String name;

    public CameraInitJob(String name) {
        this.name = name;
    }

    public boolean doOnUIThread(String processName,
                                Application application,
                                InitConfig config) {
        return false;
    }

    public boolean doOnBackgroundThread(String processName,
                                        Application application,
                                        InitConfig config) {
        return false;
    }

    public boolean hasBackgroundJob(String processName) {
        return false;
    }

    /**
     * Matched against InitConfig names to pick the config this job receives.
     */
    public abstract String getConfigName();

    public final String name() {
        return name;
    }
}
