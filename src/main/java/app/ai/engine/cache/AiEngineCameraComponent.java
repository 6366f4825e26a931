package app.ai.engine.cache;

import ai.engine.callback.EngineCallback;
import ai.engine.detector.AiDetectorManager;
import ai.engine.detector.BaseAiModule;
import app.camera.feature.RenderNode;
import app.camera.media.kit.render.core.DetectResult;
import app.camera.producer.Detector;
import app.provider.AiProviderBase;
import app.render.callback.ElementBase;
import app.talrevia.detector.AbstractDetectorComponent;
import app.talrevia.detector.DetectorComponent;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;
import i.a.c.g.b.a.frame.state.PixelBuffer;
import i.a.c.g.b.a.frame.state.RenderContext;
import i.a.c.g.b.a.frame.state.RenderRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The camera's AI engine node: the detector components that the registry built, the camera's own
 * engine manager (aiEngine) and the shared one (aiEngineInstance). A component finds its detector
 * in the camera's manager first and in the shared one as fallback; once the camera's manager is
 * released only the shared one is asked. It is a hub feature; the hub's data providers that it
 * serves are in providers (each added once). As the camera's detection node it has each enabled
 * provider make its data from every frame (kept under its tag) and runs its active components for
 * the hub's receivers on it, and as a render node it hands the providers' data to the provider with
 * the frame's render request, then frees it.
 */
public final class AiEngineCameraComponent implements RenderNode, media.library.camera.engine.base.nodes.RenderNode {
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

    @Override
    public String getName() {
        return tag;
    }

    @Override
    public boolean isEnabled() {
        return !released;
    }

    @Override
    public void detect(RenderContext context, DetectResult result) {
        Map<AiProviderBase, Object> data = new HashMap<>();
        for (AiProviderBase provider : providers) {
            if (provider.isEnabled()) {
                data.put(provider, provider.createData(context, null));
            }
        }
        ((Detector.ResultExtras) result.extras).extras.put(tag, data);
        runComponents(context.pixelBuffer);
    }

    /**
     * The detector components serve the hub's detection receivers (the EngineCallbacks among the
     * nodes of their result handler): a component that receivers ask for takes their option into its
     * engine module, the module's engine runs on the frame's pixels, and each asking receiver gets
     * the result from its component.
     */
    private void runComponents(PixelBuffer pixels) {
        DetectorFrameData frameData = new DetectorFrameData();
        Map<DetectorComponent, List<EngineCallback>> asked = new HashMap<>();
        for (DetectorComponent component : activeComponents) {
            MTAiEngineOption option = null;
            for (ElementBase node : ((AbstractDetectorComponent) component).resultHandler.getElements()) {
                if (node instanceof EngineCallback && component.processFrame((EngineCallback) node, frameData)) {
                    option = option != null ? option : component.getDetector().createDefaultOption();
                    component.getDetectCost((EngineCallback) node, option, frameData);
                    asked.computeIfAbsent(component, c -> new ArrayList<>()).add((EngineCallback) node);
                }
            }
            if (option != null) {
                component.getDetector().updateOption(option);
            }
        }
        for (Map.Entry<DetectorComponent, List<EngineCallback>> entry : asked.entrySet()) {
            MTAiEngineFrame frame = new MTAiEngineFrame();
            frame.colorImage = MTAiEngineImage.createImageFromFormatByteBuffer(pixels.width, pixels.height, pixels.data, pixels.format, 1, pixels.stride);
            EngineResultHolder holder = new EngineResultHolder();
            holder.engineResult = ((BaseAiModule) entry.getKey().getDetector()).engine.detect(frame);
            frame.colorImage.release();
            for (EngineCallback receiver : entry.getValue()) {
                entry.getKey().runDetector(receiver, holder, frameData);
            }
        }
    }

    /** The providers read the frame's pixels (flag 2: the RGBA copy). */
    @Override
    public int getDetectFlags() {
        return 2;
    }

    @Override
    public boolean isDetectDataRequired() {
        return true;
    }

    @Override
    public String getNodeKey() {
        return tag;
    }

    @Override
    public void onDetectData(Object data, RenderRequest request) {
        if (data != null) {
            for (Map.Entry<AiProviderBase, Object> entry : ((Map<AiProviderBase, Object>) data).entrySet()) {
                entry.getKey().applyData(entry.getValue(), request);
            }
        }
    }

    @Override
    public void onSendData(Object data) {
        if (data != null) {
            for (Map.Entry<AiProviderBase, Object> entry : ((Map<AiProviderBase, Object>) data).entrySet()) {
                entry.getKey().destroyData(entry.getValue());
            }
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
