package app.camera.render.builder;

import android.os.Bundle;

import app.camera.render.CameraHub;
import app.egl.engine.EngineController;
import app.provider.AiProviderBase;
import app.render.callback.ElementBase;
import app.render.config.CameraAiConfiguration;
import app.render.config.EngineDelegate;
import app.render.config.EngineOptions;
import i.a.c.g.a.v.i.holder.CameraHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The mirror's hub builder: a CameraHub.Builder for a host and its camera layout id, whose
 * holder, AI configuration, shared GL engine, engine options, hub listener and plugins are handed
 * to the builder's own fields when it builds.
 */
public class CameraHubBuilder extends CameraHub.Builder {
    public CameraHolder cameraHolder;
    public CameraAiConfiguration aiConfiguration;
    public EngineController glEngine;
    public EngineOptions engineOptions;
    public EngineDelegate hubListener;
    public final List<ElementBase> plugins = new ArrayList<>();

    public CameraHubBuilder(Object host, int cameraLayoutId) {
        super(host, cameraLayoutId);
    }

    @Override
    public CameraHub build(Bundle bundle) {
        cameraConfig = cameraHolder;
        filterConfig = aiConfiguration;
        if (glEngine != null) {
            renderParams = glEngine;
        }
        if (engineOptions != null) {
            frameParams = engineOptions;
        }
        callback = hubListener;
        for (ElementBase plugin : plugins) {
            hub.onSourceBound(plugin);
            // an AI data provider is served by the camera's AI engine component
            if (plugin instanceof AiProviderBase) {
                pendingTasks.add((AiProviderBase) plugin);
            }
        }
        return super.build(bundle);
    }
}
