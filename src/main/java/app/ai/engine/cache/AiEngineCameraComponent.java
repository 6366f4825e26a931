package app.ai.engine.cache;

import ai.engine.detector.AiDetectorManager;
import app.provider.AiProviderBase;
import app.render.callback.ElementBase;
import app.talrevia.detector.DetectorComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's AI engine node: the detector components that the registry built, the camera's own
 * engine manager (aiEngine) and the shared one (aiEngineInstance). A component finds its detector
 * in the camera's manager first and in the shared one as fallback; once the camera's manager is
 * released only the shared one is asked. It is a hub feature; the hub's data providers that it
 * serves are in providers (each added once).
 */
public final class AiEngineCameraComponent implements ElementBase {
    public final String tag;
    public final AiDetectorManager aiEngineInstance;
    public AiDetectorManager aiEngine;
    public volatile boolean released;
    public final List<DetectorComponent> activeComponents;
    public final List<DetectorComponent> pausedComponents;
    public final List<DetectorComponent> allComponents;
    public final List<AiProviderBase> providers = new ArrayList<>();

    public AiEngineCameraComponent(Config config, String name) {
        this.tag = name != null ? name : "MTAiEngineCameraComponent";
        this.aiEngineInstance = config.coreEngine;
        this.aiEngine = config.glEngine;
        this.activeComponents = config.activeComponents;
        this.pausedComponents = config.pausedComponents;
        this.allComponents = config.allComponents;
        for (DetectorComponent component : allComponents) {
            component.setCameraComponent(this);
        }
    }

    public static final class Config {
        public AiDetectorManager coreEngine;
        public AiDetectorManager glEngine;
        public Object defaults;
        public final List<DetectorComponent> pausedComponents = new ArrayList<>();
        public final List<DetectorComponent> activeComponents = new ArrayList<>();
        public final List<DetectorComponent> allComponents = new ArrayList<>();
    }
}
