/*
 * Wraps an InitConfig so it can be passed on as a BaseEngineConfig, reading the config name and
 * the model map straight from the wrapped object.
 */
package com.renvozo.library.media.camera.detector.core.camera.init;

import ai.engine.config.BaseEngineConfig;
import ai.engine.config.EngineInitConfig;
import i.a.c.g.a.init.InitConfig;
import app.render.config.ModelKey;

import java.util.Map;
import java.util.Set;

public final class InitConfigAdapter extends BaseEngineConfig {
    public final InitConfig config;

    public InitConfigAdapter(InitConfig initConfig) {
        super();
        this.config = initConfig;
    }

    @Override
    public String getConfigName() {
        // The getters cast to EngineInitConfig, so the wrapped config must be one or a
        // ClassCastException is thrown; MTAiEngineCameraInitJob checks the type before it builds
        // the adapter.
        return ((EngineInitConfig) this.config).name;
    }

    @Override
    public Map<String, Set<ModelKey>> getModels() {
        return ((EngineInitConfig) this.config).models;
    }
}
