/*
 * Builds one input source per factory, keeps the sources by type and tracks which one is current.
 * A switch completes only while switchState is "switching" and a targetType is set. The
 * constructor creates and wires every source and enables the current one. onElementsChanged adds a
 * StartCallback and all sources to the feature list, and onStartTime finds the PreviewManager and
 * UiLifecycleNodesProvider among the hub's elements and announces the ready sources.
 * changeSourceType, called from StartCallback.onStart or InputSourceClosedTask, completes a
 * switch, resets the state to idle and tells each InputSourceChangeListener.
 */
package camera.input.source;

import app.camera.impl.CameraContext;
import app.camera.render.CameraController;
import camera.gesture2.UiLifecycleNodesProvider;
import app.camera.nodes.CallbackSink;
import app.feature.CameraFeature;
import app.feature.RenderBinderBase;
import media.capture.sdk.core.camera.plugin.callback.CameraStateAdapter;
import app.camera.nodes.listener.StartTimeListener;
import app.render.callback.ElementBase;
import app.render.callback.ElementListCallback;
import i.a.c.g.a.camera.util.CameraLogger;
import app.egl.engine.EngineController;
import camera.engine.host.CaptureEngineHost;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import app.camera.input.engine.CameraPreviewEngine;
import app.preview.texture.PreviewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputSourceManager extends RenderBinderBase implements StartTimeListener, ElementListCallback {

    /**
     * Completes a pending switch: curr becomes currentType, its source becomes current and goes to
     * the preview manager, and its controller, event listener and sensor relay are enabled.
     */
    public static void changeSourceType(InputSourceManager manager, String caller, String curr) {
        // Ignored, with a log, unless switchState is "switching" and targetType is non-null; curr
        // itself is not compared with targetType.
        if (!(manager.isInSwitchState("switching") && manager.targetType != null)) {
            if (CameraLogger.enabled) {
                CameraLogger.error("InputSourceManager", caller + ": check changedSourceType end ignore curr:" + curr + " switchState:" + manager.switchState + " target type:" + manager.targetType);
            }
            return;
        }

        if (CameraLogger.enabled) {
            CameraLogger.error("InputSourceManager", caller + ": do changedSourceType:" + curr + " switchState:" + manager.switchState + " target type:" + manager.targetType);
        }
        manager.currentType = curr;
        // curr must be a key in sourcesByType; a missing key gives null, and the field writes on
        // the controller below then fail.
        manager.currentSource = manager.sourcesByType.get(curr);
        manager.cameraSource.onCameraEvent(manager.currentSource);
        CameraController controller = (CameraController)manager.currentSource;
        controller.enabledFlag = true;
        controller.cameraEventListener.enabled = true;
        controller.sensorRelay.enabled = true;

        // The state resets before the listeners run, so a listener already sees the switch as
        // finished.
        manager.switchState = "idle";
        manager.targetType = null;
        BaseInputSource inputSource = manager.currentSource;
        ArrayList<ElementBase> elements = manager.listener.getElements();
        int len = elements.size();
        for(int i = 0; i < len; ++i) {
            if (elements.get(i) instanceof InputSourceChangeListener) {
                ((InputSourceChangeListener) elements.get(i)).onInputSourceChanged(inputSource);
            }
        }
    }

    /**
     * Input for the constructor: factories keyed by name, the preferred type, and the frame source
     * and preview engine given to every source.
     */
    public static class SourceConfig {
        public Map<String, SourceFactory> sources = new HashMap<>(16);
        public String type;
        public EngineController frameSource;
        public CameraPreviewEngine config;
    }

    public Map<String, BaseInputSource> sourcesByType = new HashMap<>(16);
    /**
     * Cleared after each completed switch; a switch completes only while this is non-null.
     */
    public String targetType;
    public volatile String currentType;
    public BaseInputSource currentSource;
    public PreviewManager cameraSource;
    public CallbackSink listener;
    public UiLifecycleNodesProvider previewSource;
    /**
     * Read through isInSwitchState; changeSourceType completes only in "switching" and sets it
     * back to "idle".
     */
    public volatile String switchState = "idle";

    public InputSourceManager(SourceConfig config, InputSourceClosedTask closedTask) {
        this.currentType = config.type;
        // With exactly one factory, its map key wins over config.type.
        if (config.sources.size() == 1) {
            this.currentType = (String) ((Map.Entry) config.sources.entrySet().toArray()[0]).getKey();
        }
        for (Map.Entry<String, SourceFactory> entry : config.sources.entrySet()) {
            SourceFactory factory = entry.getValue();

            // A factory returning null is skipped. Any non-null source must be a CameraController,
            // since it is cast unconditionally.
            BaseInputSource source = factory.create();
            if (source != null) {
                // Stored under factory.getType(), not the map key, so currentType must match a
                // getType value for the lookup below to find a source.
                sourcesByType.put(factory.getType(), source);
                source.tag = new SourceTagImpl(null);
                source.inputSource = config.frameSource;
                source.config = config.config;
                CameraController controller = (CameraController)source;
                CameraPreviewEngine settings = controller.config;
                controller.cameraJob.statusListener.previewEngine = settings;
                SimpleInputSource relay = controller.sensorRelay;
                relay.source = controller.inputSource;
                relay.settings = settings;
                // Each relay gets its own CameraInputEngine built on the frame source's sync
                // queue.
                relay.input = new CameraInputEngine((CaptureEngineHost)controller.inputSource.getSyncQueue(), 2);
            }
        }

        currentSource = sourcesByType.get(currentType);
        CameraController controller = (CameraController)currentSource;
        controller.enabledFlag = true;
        controller.cameraEventListener.enabled = true;
        controller.sensorRelay.enabled = true;
    }

    /**
     * True when switchState equals any argument; no arguments gives false.
     */
    public final boolean isInSwitchState(String... checkStates) {
        for (String state : checkStates) {
            if (this.switchState.equals(state))
                return true;
        }
        return false;
    }

    public class SourceTagImpl implements BaseInputSource.SourceTag {
        public final InputSourceManager manager = InputSourceManager.this;

        public SourceTagImpl(InputSourceClosedTask closedTask) {
        }
    }

    /**
     * Completes a pending switch to targetType when a camera starts.
     */
    public class StartCallback extends CameraStateAdapter {

        public StartCallback(InputSourceClosedTask closedTask) {
        }

        @Override
        public void onStart(CameraContext context) {
            changeSourceType(InputSourceManager.this, "onStart", targetType);
        }
    }


    /**
     * Once the hub is built: finds the preview manager and the UI lifecycle provider among the
     * features, registers the current source for the preview's first frame and tells the source
     * listeners.
     */
    @Override
    public void onStartTime(long frame) {
        ArrayList<ElementBase> features = this.listener.getElements();
        int size = features.size();
        boolean foundCamera = false;
        boolean foundPreview = false;
        // Takes the first preview manager and the first UiLifecycleNodesProvider, then stops
        // scanning. A kind not found leaves its previous value in place.
        for (int i = 0; i < size; ++i) {
            CameraFeature feature = features.get(i);
            if (!foundCamera && feature instanceof PreviewManager) {
                this.cameraSource = (PreviewManager) features.get(i);
                foundCamera = true;
            }

            if (!foundPreview && feature instanceof UiLifecycleNodesProvider) {
                this.previewSource = (UiLifecycleNodesProvider) feature;
                foundPreview = true;
            }

            if (foundCamera && foundPreview) {
                break;
            }
        }
        // Uses whichever preview manager was found here or set earlier; the listeners then receive
        // the current source and the whole type map.
        cameraSource.onCameraEvent(currentSource);
        BaseInputSource source = this.currentSource;
        Map<String, BaseInputSource> sources = this.sourcesByType;
        ArrayList<ElementBase> elements = this.listener.getElements();
        int count = elements.size();

        for (int i = 0; i < count; ++i) {
            if (elements.get(i) instanceof InputSourceChangeListener) {
                ((InputSourceChangeListener) elements.get(i)).onInputSourcesReady(source, sources);
            }
        }
    }

    @Override
    public void onElementsChanged(List<CameraFeature> features) {
        // Registers the start callback so switches complete on camera start, then adds every
        // created source to the feature list.
        features.add(new StartCallback(null));

        for (Map.Entry<String, BaseInputSource> entry : sourcesByType.entrySet()) {
            features.add(entry.getValue());
        }
    }

    /**
     * The hub's element list, handed over when the hub binds this manager.
     */
    @Override
    public void setCallbackSink(CallbackSink listener) {
        this.listener = listener;
    }
}
