package app.im.initializer;

import android.app.Application;

import app.initializers.Initializer;

import i1.r.b.o;

/**
 * 占位
 *
 */
public final class PlaceholderInitializer implements Initializer {
    /**
     * Holds no startup work; only the argument call below runs.
     */
    @Override
    public void initialize(Application application) {
        o.f(application, "application");
    }
}
