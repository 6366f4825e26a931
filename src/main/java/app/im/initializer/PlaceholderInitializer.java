/*
 * Initializer whose initialize only checks that application is non-null and does nothing else.
 */
package app.im.initializer;

import android.app.Application;

import app.initializers.Initializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * 占位
 *
 */
public final class PlaceholderInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
    }
}
