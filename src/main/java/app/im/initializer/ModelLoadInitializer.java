/*
 * Startup step that asks ModelRegistry to preload every registered model through the app bridge.
 */
package app.im.initializer;

import android.app.Application;

import app.config2.ModelRegistry;
import app.initializers.Initializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * 模型预加载
 * {@link ModelRegistry#preloadModels()}
 */
public final class ModelLoadInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        ModelRegistry modelRegistry = ModelRegistry.INSTANCE;
        ModelRegistry.preloadModels();
    }
}
