/*
 * Connects an MTEE effect engine to a camera render hub and keeps its materials, effect
 * parameters, detector modules, text layers and sensor input in step. The constructor takes each
 * shared object from the hub config's shared render info: material, params, frame data, material
 * store, interaction service, canvas and device data. Any object that is missing is created and
 * stored back, so other hubs using that render info get the same instances. Material loads go
 * through a MaterialLoader whose request parks tasks until GL resources exist. In load mode 1,
 * finishing a load queues syncParams, applyPendingParams and applyDataRequire, in that order.
 * Parameter edits made under renderLock are marked not enabled, and the next applyPendingParams
 * pushes them to the engine.
 */
package app.render.material.controller;

import android.annotation.SuppressLint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.renvozo.library.media.camera.render.ee.init.MTEEInitJob;
import com.renvozo.mtee.MTEEGlobalSetting;
import com.renvozo.mtee.MTEEInterface;
import com.renvozo.mtee.data.MTEEDeviceHardwareData;
import com.renvozo.mtee.data.MTEEFrameData;
import com.renvozo.mtee.data.MTEEImageData;
import com.renvozo.mtee.interaction.MTEECanvasProperty;
import com.renvozo.mtee.interaction.MTEEPublicInteractionService;
import com.renvozo.mtee.query.MTEEDataRequire;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ai.body.AnimalDetector;
import app.ai.body.ArDetector;
import app.ai.body.BodyComponent;
import app.ai.body.BodyDetector;
import app.ai.body.CompactBeautyProvider;
import app.ai.body.DetectorBase;
import app.ai.body.DetectorComponent;
import app.ai.body.FaceEngineDataAdapter;
import app.ai.body.HandComponent;
import app.ai.body.NailComponent;
import app.ai.body.SegmentComponent;
import app.ai.body.ShoulderDataHandler;
import app.ai.body.ComponentRuntimeInfo;
import app.ai.config.AiParams;
import app.ai.config.DataFactory;
import app.ai.config.EffectTask;
import app.ai.config.Material;
import app.ai.config.MaterialHolder;
import app.ai.config.OptionRequest;
import app.ai.config.PublicConfigHolder;
import app.ai.init.EditorInitializer;
import app.camera.config.DebugConfig;
import app.camera.thread.NamedTask;
import i.a.c.g.a.v.policy.CameraSupportChecker;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.ListenerRegistry;
import app.feature.CameraFeature;
import app.media.ar.callback.EffectParamsListener;
import app.media.ar.callback.PublicConfigListener;
import app.media.ar.result.DetectionResultCallback;
import app.media.ar.support.AugmentedFacesSupport;
import app.media.ar.support.EngineConfigHolder;
import app.media.ar.touch.ArHitTestGestureHandler;
import app.nodes.core.NodeRegistry;
import app.render.TouchableNode;
import app.render.callback.ElementBase;
import app.render.callback.ElementListCallback;
import app.render.hub.BaseRenderHub;
import app.render.hub.HubConfig;
import app.render.hub.SharedParams;
import app.render.hub.control.HubControl;
import app.render.material.controller.interaction.LayerUpdateListener;
import app.render.material.controller.interaction.TouchInteractionLayer;
import app.render.material.controller.text.TextComponent;
import app.render.material.controller.text.InteractionListener;
import app.render.monitor.BuglyLogHelper;
import app.camera.library.effect.core.render.common.result.ResultSink;
import app.camera.library.effect.core.render.material.MaterialController;
import material.loader.BatchMaterialLoader;
import material.loader.MaterialLoadTask;
import material.loader.MaterialLoader;
import material.loader.PendingMaterialCollector;
import material.loader.PendingMaterialStore;
import material.loader.ResultRecordingLoader;
import sdk.media.camera.engine.core.effect.mtee.extension.ExtensionHolder;

public class MteeRender extends BaseRenderHub implements HubControl, ElementListCallback {
    /**
     * Runtime info for this hub: the source type is copied in by onSourceTypeChanged, the AI
     * params by setFrameListener, and the constructor sets its helper to the effect renderer's
     * engine.
     */
    public final ComponentRuntimeInfo renderInfo = new ComponentRuntimeInfo();
    /**
     * Render info shared through the hub config; the constructor fills its empty slots so that
     * later users of the same object reuse this hub's instances.
     */
    public final ResultSink sharedRenderInfo;
    /**
     * Holds the effect-parameter snapshot, the option parameters and the public-config holder;
     * this class reads and writes the effect snapshot only while holding renderLock.
     */
    public final SharedParams<EffectTask, OptionRequest, PublicConfigHolder, Object> paramsHolder;
    public final MaterialLoader materialLoader;
    public final MaterialHolder materialStore;
    public final String hubTag;
    public final MTEEFrameData frameData;
    public MTEEInterface mteeInterface;
    public boolean hubActive = true;
    public ControllerContract controller;
    /**
     * Load tasks that the load request turned away because GL resources were not ready yet; this
     * class only adds to the list.
     */
    public final List<NamedTask> pendingTasks = new ArrayList<>();
    /**
     * Taken from the hub config; only the value 1 makes a finished load queue the apply sequence.
     */
    public final int loadMaterialMode;
    public final ArEffectRenderer effectRenderer;
    public MTEEPublicInteractionService interactionService;
    /**
     * Set once the engine's GL objects exist; until then sound switches and syncParams do nothing,
     * and load tasks are parked.
     */
    public volatile boolean glResourceInit;
    public final MTEEDeviceHardwareData deviceData;
    /**
     * The most recent requirement set chosen by applyDataRequire, after its mask precedence has
     * been applied.
     */
    public volatile MTEEDataRequire dataRequire;
    public final MTEEImageData imageData = (MTEEImageData) DataFactory.getInstance().getData(MTEEImageData.class);
    public TextComponent textComponent;
    public TouchInteractionLayer touchLayer = new TouchInteractionLayer();
    public String sourceType = "NONE";
    public boolean initialized = true;
    /**
     * Combined with hubActive in isHubActive, so the hub counts as active if either flag is set.
     */
    public AtomicBoolean active = new AtomicBoolean();
    /**
     * Detector modules keyed by type number; a HashMap, so forEachModule and onElementsChanged
     * visit them in no set order.
     */
    public final Map<Integer, DetectorBase> modules = new HashMap<>(16);
    public CompactBeautyProvider beautyData;
    public boolean supportArCore = false;
    public boolean arEnabled = false;
    public int renderMode = 3;
    public ArHitTestGestureHandler gestureHandler;
    /**
     * Both tags start at Long.MIN_VALUE, so the first engine tag seen by syncParams that differs
     * from this value counts as an effect change.
     */
    public long currentTag = Long.MIN_VALUE;
    public long lastTag = Long.MIN_VALUE;
    /**
     * Written only by setEnabled.
     */
    public volatile boolean isRendering = false;
    public final boolean supportGyroscope;
    public SensorManager sensorManager;
    public Sensor gyroscopeSensor;

    public boolean requireGrayImage = false;
    public boolean requireColorImage = false;
    public volatile int frameType;
    /**
     * Guards the effect-parameter snapshot in paramsHolder and the whole material sync, so edits
     * from other threads never interleave with a reload.
     */
    public final Object renderLock = new Object();
    public boolean soundEnabled = true;
    public String initMode = null;
    public Integer initFlag = null;
    public Integer initLevel = null;
    public EditorInitializer initializer;
    public volatile boolean materialLoading = false;
    public volatile boolean loadFinished = false;
    /**
     * True when the quick controller is in use; it decides whether runOnRenderThread and
     * isInRenderThread use the handler thread or the material dispatch queue.
     */
    public final boolean directRender;
    public volatile boolean inForeground;
    /** The device orientation (0, 90, 180, 270) that the frame resolution is worked out for. */
    public int renderState;
    public ExtensionHolder extensionHolder;
    /**
     * Converts each rotation-vector event into a quaternion and writes it into the shared device
     * data. The platform fills the four-slot array with w first, then x, y and z, and the values
     * are passed on in that same order.
     */
    public SensorEventListener gyroscopeListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            float[] roateValues = event.values;
            // An event without values is ignored, and the last quaternion stays in place.
            if (roateValues == null) {
                return;
            }

            float[] gyroscopeData = new float[4];
            try {
                SensorManager.getQuaternionFromVector(gyroscopeData, roateValues);
            } catch (Exception e) {
                return;
            }

            // Read through the outer instance so the listener works on whichever device-data
            // object the constructor settled on.
            MTEEDeviceHardwareData p = MteeRender.this.deviceData;
            if (p != null) {
                p.setGyroscopeQuaternionData(
                        gyroscopeData[0],
                        gyroscopeData[1],
                        gyroscopeData[2],
                        gyroscopeData[3]);
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * These log helpers append hubTag so lines from several hubs sharing one render info can be
     * told apart; they do nothing while logging is off.
     */
    public final void logDebug(String m) {
        if (CameraLogger.enabled) {
            CameraLogger.debug("MTEERender", m + ",current hubTag:" + hubTag);
        }
    }

    public final void logInfo(String m) {
        if (CameraLogger.enabled) {
            CameraLogger.info("MTEERender", m + ",current hubTag:" + hubTag);
        }
    }

    public final void logWarn(String m) {
        if (CameraLogger.enabled) {
            CameraLogger.warn("MTEERender", m + ",current hubTag:" + hubTag);
        }
    }

    public final void logError(String m) {
        if (CameraLogger.enabled) {
            CameraLogger.error("MTEERender", m + ",current hubTag:" + hubTag);
        }
    }

    /**
     * The last GL user frees the engine's GL objects while the context is current; the interface
     * itself is destroyed afterwards.
     */
    public final void releaseGlResources() {
        mteeInterface.releaseNative();
    }

    /**
     * GL is up for this hub: the engine's sound follows the hub's switch again.
     */
    public final void onGlInitialized() {
        enableSound();
    }

    /**
     * Order matters here. The engine init job runs first, then the shared objects are resolved,
     * then the modules are created, because the state binder has to see every module. The effect
     * renderer is built last, because it receives this fully set up hub.
     */
    public MteeRender(HubConfig hub) {
        super(hub);
        MTEEInitJob.init();
        supportGyroscope = hub.isSupportGyroscopeSensor();
        this.supportArCore = hub.isSupportArCore();
        // A queue-type controller means work goes through the material dispatcher; otherwise the
        // quick controller is used and directRender is set.
        if (hub.isControllerQueueOptType()) {
            this.directRender = false;
            this.controller = new OptQueueController(this);
        } else {
            this.directRender = true;
            this.controller = new OptQuickController(this);
        }

        initializer = (EditorInitializer) hub.getRenderInitializer();
        sharedRenderInfo = hub.getSharedEERenderInfo();
        loadMaterialMode = hub.getLoadMaterialMode();
        SharedParams defaultParams;
        hubTag = hub.getHubTag();
        if (initializer != null) {
            initMode = initializer.requestTag;
            initFlag = initializer.pendingKey;
            initLevel = initializer.pendingId;
        }

        // Registers the chosen controller under ControllerContract so other code can find it
        // through the hub config.
        hub.getControllerMap().put(ControllerContract.class, this.controller);
        if (sharedRenderInfo.material == null) {
            sharedRenderInfo.material = new Material();
        }
        Object sharedParams = sharedRenderInfo.sharedParams;
        if (sharedParams != null) {
            defaultParams = (SharedParams) sharedParams;
        } else {
            defaultParams = new SharedParams();
            sharedRenderInfo.sharedParams = defaultParams;
        }
        paramsHolder = defaultParams;
        MTEEFrameData p;
        Object sharedFrameData = sharedRenderInfo.frameData;
        if (sharedFrameData != null) {
            p = (MTEEFrameData) sharedFrameData;
        } else {
            p = new MTEEFrameData();
            sharedRenderInfo.frameData = p;
        }
        frameData = p;
        // When no store is shared yet, an initializer at stage 2 gets a collecting store and any
        // other case gets a pending store. The choice is then published.
        Object materialHolder = sharedRenderInfo.materialStore;
        if (materialHolder == null) {
            if (initializer != null && initializer.stage == 2) {
                materialStore = new PendingMaterialCollector();
            } else {
                materialStore = new PendingMaterialStore();
            }
            sharedRenderInfo.materialStore = materialStore;
        } else {
            materialStore = (MaterialHolder) materialHolder;
        }
        // The loader type follows the store type, whether the store is new or shared. The second
        // argument is true exactly when the controller is not queue-type.
        if (materialStore instanceof PendingMaterialCollector) {
            this.materialLoader = new BatchMaterialLoader(
                    hubTag, !hub.isControllerQueueOptType(),
                    (PendingMaterialCollector) materialStore, sharedRenderInfo, this.eglContext);
        } else {
            this.materialLoader = new ResultRecordingLoader(
                    hubTag, !hub.isControllerQueueOptType(),
                    (PendingMaterialStore) materialStore, sharedRenderInfo, this.eglContext);
        }

        // Each key is filled from the initializer's effects when it has that key; otherwise the
        // built-in detector for that key is used.
        this.createModule(5);
        this.createModule(0);
        this.createModule(1);
        this.createModule(18);
        this.createModule(7);
        this.createModule(19);
        this.createModule(13);
        this.createModule(20);
        this.createModule(21);
        // Takes a beauty provider and a text component from the initializer's pending list; if
        // there are several of one kind, the last one wins.
        List pendingModules = initializer != null ? initializer.pending : null;
        if (pendingModules != null) {
            for (int i = 0; i < pendingModules.size(); i++) {
                if (pendingModules.get(i) instanceof CompactBeautyProvider) {
                    beautyData = (CompactBeautyProvider) pendingModules.get(i);
                } else if (pendingModules.get(i) instanceof TextComponent) {
                    textComponent = (TextComponent) pendingModules.get(i);
                }
            }
        }
        // Defaults are created only when the initializer supplied none, so later code can rely on
        // both fields being non-null.
        if (beautyData == null) {
            beautyData = new CompactBeautyProvider();
        }
        if (textComponent == null) {
            textComponent = new TextComponent();
        }
        // An AR detector under key 3 and a hit-test gesture handler are added only when the hub
        // supports ARCore and the device supports augmented faces.
        if (this.supportArCore) {
            this.arEnabled = AugmentedFacesSupport.isAugmentedFacesSupported();
            if (this.arEnabled) {
                this.modules.put(3, new ArDetector());
                gestureHandler = new ArHitTestGestureHandler();
            }
        }

        // Must run after every module, including the AR detector, is in the map, or a module added
        // later would miss the binder.
        this.forEachModule(new RenderStateBinder(this));
        Object sharedService = sharedRenderInfo.interactionService;
        Object sharedCanvas;
        // Both the shared service and the shared canvas must be present to be reused. Otherwise a
        // new service is created and published together with this text component's canvas,
        // replacing any shared service found alone.
        if (sharedService != null && (sharedCanvas = sharedRenderInfo.canvasProperty) != null) {
            interactionService = (MTEEPublicInteractionService) sharedService;
            textComponent.attach(interactionService, (MTEECanvasProperty) sharedCanvas);
        } else {
            this.interactionService = new MTEEPublicInteractionService();
            TextComponent text = textComponent;
            if (text.canvasProperty == null) {
                text.initCanvasProperty();
            }
            text.attach(interactionService, text.canvasProperty);
            if (textComponent.canvasProperty == null) {
                textComponent.initCanvasProperty();
            }
            sharedRenderInfo.canvasProperty = textComponent.canvasProperty;
            sharedRenderInfo.interactionService = interactionService;
        }

        // Reused from the shared render info when present, so the gyroscope listener of each hub
        // writes into one device-data object.
        MTEEDeviceHardwareData p1;
        Object sharedDeviceData = sharedRenderInfo.deviceData;
        if (sharedDeviceData != null) {
            p1 = (MTEEDeviceHardwareData) sharedDeviceData;
        } else {
            p1 = new MTEEDeviceHardwareData();
            sharedRenderInfo.deviceData = p1;
        }
        deviceData = p1;
        touchLayer.textComponent = textComponent;
        // Gives the initializer a back-reference to this hub, which release and loadMaterial later
        // reach through initializer.editor.
        if (initializer != null) {
            initializer.editor = this;
            initializer.hubTag = hubTag;
        }
        // The effect renderer is built from this hub, and its engine becomes the runtime helper.
        effectRenderer = new ArEffectRenderer(this);
        renderInfo.helper = effectRenderer.engine;
    }

    /**
     * In direct mode the task runs at once on the handler thread, or is posted to the main handler
     * from other threads. In queue mode it always goes through dispatchMaterial.
     */
    public void runOnRenderThread(NamedTask task) {
        if (directRender) {
            if (isOnHandlerThread()) {
                task.run();
            } else {
                this.mainHandler.post(task);
            }
            return;
        }
        dispatchMaterial(task);
    }

    public boolean isActive() {
        return active.get();
    }

    public final void forEachModule(ModuleCallback cb) {
        for (Map.Entry entry : modules.entrySet()) {
            cb.accept((DetectorBase) entry.getValue());
        }
    }

    /**
     * Example: key 7 with no initializer produces a HandComponent. A key the initializer maps to
     * null, or an unknown key such as 4, leaves the map unchanged.
     */
    public final void createModule(int key) {
        Object m = null;
        if (initializer == null || !initializer.effects.containsKey(key)) {
            switch (key) {
                case 0:
                    m = new AnimalDetector();
                    break;
                case 1:
                    m = new BodyDetector();
                    break;
                case 5:
                    m = new FaceEngineDataAdapter();
                    break;
                case 7:
                    m = new HandComponent();
                    break;
                case 13:
                    m = new SegmentComponent();
                    break;
                case 18:
                    m = new DetectorComponent();
                    break;
                case 19:
                    m = new ShoulderDataHandler();
                    break;
                case 20:
                    m = new NailComponent();
                    break;
                case 21:
                    m = new BodyComponent();
                    break;
                default:
            }
        } else {
            m = initializer.effects.get(key);
        }

        if (m != null) {
            this.modules.put(key, (DetectorBase) m);
        }
    }

    /**
     * A null type never overwrites the current source type. When both values are null, the call
     * only logs.
     */
    public final void onSourceTypeChanged(String type) {
        if (CameraLogger.enabled) {
            logInfo("handleSourceTypeChanged,renderSourceType:" + type);
        }

        if (type == null && this.sourceType == null) {
            if (CameraLogger.enabled) {
                logDebug("handleSourceTypeChanged,both renderSourceType and mSourceType are null");
            }

        } else {
            if (type != null) {
                this.sourceType = type;
                this.renderInfo.source = type;
            }

        }
    }

    /**
     * Does nothing before GL init or while the global sound service is stopped, and mutes only
     * when this hub's sound switch is on.
     */
    public final void disableSound() {
        if (!this.glResourceInit) {
            return;
        }
        if (MTEEGlobalSetting.isStoppedSoundService()) {
            return;
        }
        if (this.soundEnabled) {
            mteeInterface.musicDisable();
        }

    }

    /**
     * Mirrors disableSound, but also checks that the engine interface exists before unmuting.
     */
    public final void enableSound() {
        if (!this.glResourceInit) {
            return;
        }
        if (MTEEGlobalSetting.isStoppedSoundService()) {
            return;
        }
        if (this.soundEnabled && mteeInterface != null) {
            mteeInterface.musicEnable();
        }

    }

    /**
     * An effect snapshot with enabled false has been edited since it was last applied. Its params
     * are pushed to the engine once, and the flag is set back so the same edit is not pushed again
     * on later frames.
     */
    public final void applyPendingParams() {
        synchronized (renderLock) {
            if (paramsHolder.effectParams != null && !paramsHolder.effectParams.enabled) {
                if (CameraLogger.enabled) {
                    logInfo("[EditParams][AppMsg]render one frame,params has modify,current params:");
                }

                EffectTask params = paramsHolder.effectParams;
                params.engine.setEffectParams(params.params);
                params.enabled = true;
                if (CameraLogger.enabled) {
                    logInfo("[EditParams][AppMsg]set params to mtee finish,current params:");
                }
            }
        }
    }

    /**
     * Applies one pending material set under renderLock. It returns early before GL init or when
     * the loader has nothing pending, so repeated calls with nothing queued do no work.
     */
    public final void syncParams() {

// -------------------- begin sync material

        synchronized (renderLock) {
            if (!glResourceInit) {
                return;
            }

            MaterialHolder.MaterialSet materialSet = materialLoader.applyPendingConfig();
            if (materialSet == null) {
                return;
            }

            // The engine tag identifies the effect now loaded. A new tag means the text layer
            // state belongs to the old effect, so it is reset, and the layer matching the new tag
            // is selected.
            currentTag = mteeInterface.getTag();
            if (currentTag != lastTag) {
                lastTag = currentTag;
                // the effect changed, so the text layer state belongs to the old one
                TextComponent text = textComponent;
                if (text.hasText) {
                    text.layerInteraction = null;
                    text.textInteraction = null;
                    text.transformInfo = null;
                    text.currentLayerId = -1L;
                    text.selectionIndex = 0;
                    text.drawingInfo.textSelectIndex = 0;
                    if (CameraLogger.enabled) {
                        CameraLogger.warn(text.logTag, "clearData");
                    }
                    InteractionListener dataListener = text.getListener();
                    if (dataListener != null) {
                        dataListener.reset();
                    }
                }
                textComponent.selectLayer(currentTag);
            }

            // On a fresh load, the engine's current params are cloned into a new snapshot marked
            // applied. On a restore, the saved effect params, option params and public config are
            // pushed back in, so edits made earlier survive the reload.
            boolean reload = materialLoader.isRestore(materialSet);

            if (!reload) {
                // renderLock is already held at this point; Java monitors are reentrant, so this
                // nested block does not block.
                synchronized (renderLock) {
                    paramsHolder.effectParams = new EffectTask(mteeInterface, mteeInterface.getEffectParams().clone());
                    paramsHolder.effectParams.enabled = true;
                }
            } else {

                if (paramsHolder.effectParams != null) {
                    EffectTask mee = paramsHolder.effectParams;
                    mee.engine.setEffectParams(mee.params);
                    mee.enabled = true;
                }

                if (paramsHolder.optionParams != null) {
                    OptionRequest eto = paramsHolder.optionParams;
                    eto.engine.setOptionParams(eto.params);
                }

                if (paramsHolder.syncPublicConfig != null) {
                    paramsHolder.syncPublicConfig.flushPending();
                }
            }

            // Listeners are told only after the parameters are settled, so they see the engine
            // state for the new material.
            applyMaterialResult(materialSet);
        }

// -------------------- end sync material

    }

    /**
     * Asks the engine what input it needs next, using its capture requirements when the source
     * type is image. It then tells beauty data, touchable elements and every detector module.
     */
    public final void applyDataRequire() {
        MTEEDataRequire require;
        if ("image".equals(sourceType)) {
            require = mteeInterface.getCaptureDataRequire();
        } else {
            require = mteeInterface.getDataRequire();
        }

        // CG clears the hair, sky and body masks. Otherwise body outranks hair and hair outranks
        // sky. Example: body, hair and sky all true give hair false and keep sky true, because sky
        // is checked against the already-cleared hair. With body false, hair true and sky true,
        // sky is cleared instead.
        if (require.requireCG) {
            require.requireHairMask = false;
            require.requireSkyMask = false;
            require.requireBody = false;
        } else {
            require.requireHairMask = require.requireHairMask && !require.requireBody;
            require.requireSkyMask = require.requireSkyMask && !require.requireHairMask;
        }

        dataRequire = require;
        beautyData.enabled = require.requireCompactBeautyData;

        // Touch handling on touchable sink elements is switched on or off together, following the
        // engine's request.
        boolean require1 = require.requireTouchListener;
        ArrayList<ElementBase> feature = sink.getElements();

        for (int i = 0; i < feature.size(); ++i) {
            if (feature.get(i) instanceof TouchableNode) {
                ((TouchableNode) feature.get(i)).setTouchEnabled(require1);
            }
        }

        requireGrayImage = require.requireSourceGrayImage;
        requireColorImage = require.requireSourceColorImage;
        // A final copy is needed for the anonymous callback; each module stores the result of
        // buildOptionFlags for this requirement set.
        final MTEEDataRequire requireCopy = require;
        forEachModule(new ModuleCallback() {
            public void accept(DetectorBase module) {
                module.lastUpdateTime = module.buildOptionFlags(requireCopy);
            }
        });
    }

    /**
     * Needs both the applied list and the loaded material. Effects in the set get their
     * detection-result callback first, then every LayerUpdateListener element is told about the
     * update. If either value is null, the call only logs.
     */
    public final void applyMaterialResult(MaterialHolder.MaterialSet materialSet) {
        List list = materialSet.materialList;
        Material loadedMaterial = materialSet.material;
        if (list != null && loadedMaterial != null) {
            if (materialSet.effects != null) {
                for (int i = 0; i < materialSet.effects.size(); ++i) {
                    materialSet.effects.get(i).onDetectionResult(
                            controller, loadedMaterial, list);
                }
            }

            // collect the layer listeners, cached once the host is built (its element list then stays)
            ListenerRegistry registry = this.actionQueue;
            ArrayList listeners;
            // Once the host is built, the listener list is built on the first miss and
            // reused afterwards.
            if (!registry.owner.built || (listeners = registry.registry.get(LayerUpdateListener.class)) == null) {
                listeners = new ArrayList<>();
                ArrayList<ElementBase> elements = registry.owner.getElements();
                int size = elements.size();
                for (int i = 0; i < size; i++) {
                    ElementBase element = elements.get(i);
                    if (LayerUpdateListener.class.isInstance(element)) {
                        listeners.add(element);
                    }
                }
                if (registry.owner.built) {
                    registry.registry.put(LayerUpdateListener.class, listeners);
                }
            }
            if (!listeners.isEmpty()) {

                int j;
                int i;
                int size = listeners.size();
                for (i = 0; i < size; ++i) {
                    LayerUpdateListener listener = (LayerUpdateListener) listeners.get(i);
                    if (CameraLogger.enabled) {
                        logInfo("[AppMsg][ChangeMaterial]apply config finish,loadedMaterial:" + loadedMaterial.toString());

                        for (j = 0; j < list.size(); ++j) {
                            logInfo("[AppMsg][ChangeMaterial]applied material," + j + "," + ((Material) list.get(j)).toString());
                        }
                    }

                    listener.onLayerUpdate(controller, loadedMaterial, list);
                }
            }

        } else if (CameraLogger.enabled) {
            logDebug("[AppMsg][ChangeMaterial]dispatcher material load fail,appliedMaterialList:" + list + ",loadedMaterial:" + loadedMaterial);
        }
    }

    /**
     * Cancelled outright when the debug config disables material loading. Otherwise a dispatched
     * task does the work: an inactive hub does nothing, an engine that is not ready hands null to
     * the listener, and a ready engine lets the listener edit the lazily created holder before its
     * pending values are flushed.
     */
    public void loadPublicConfig(final PublicConfigListener listener) {
        if (!DebugConfig.configHolder.config.materialDebug) {
            if (CameraLogger.enabled) {
                logDebug("loadMaterial public config cancel,the current component does not load material in debug mode");
            }
            return;
        }

        dispatchMaterial(new NamedTask("editor public config") {
            @Override
            public void execute() {
                if (!isHubActive()) {
                    logDebug("editPublicConfig but current hub is not active");
                } else {
                    if (mteeInterface != null) {
                        if (paramsHolder.syncPublicConfig == null) {
                            paramsHolder.syncPublicConfig = new PublicConfigHolder(mteeInterface);
                        }

                        listener.onResult(paramsHolder.syncPublicConfig);
                        BuglyLogHelper.logPauseStart("mtee_edit_public_config");
                        paramsHolder.syncPublicConfig.flushPending();
                        BuglyLogHelper.logPauseEndByKey("mtee_edit_public_config");
                    } else {
                        if (CameraLogger.enabled) {
                            logDebug("editPublicConfig but mtee is not ready,active:" + isActive());
                        }

                        listener.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * initializer.editor was set to this hub in the constructor, so this is this hub's own active
     * check. The initializer's startup material is prepared only while the hub is active.
     */
    @Override
    public void release() {
        if (initializer != null && initializer.editor.isActive()) {
            if (CameraLogger.enabled) {
                initializer.log("afterAddToHubList");
            }

            initializer.initMaterial();
        }
    }

    /**
     * Adds this hub's own features to the element list: the AR gesture handler only when AR is
     * enabled, then beauty data, the touch layer and every detector module.
     */
    @Override
    public void onElementsChanged(List<CameraFeature> elements) {
        if (this.arEnabled) {
            elements.add(this.gestureHandler);
        }

        elements.add(beautyData);
        elements.add(touchLayer);
        for (Map.Entry entry : this.modules.entrySet()) {
            ((List) elements).add(entry.getValue());
        }

    }

    /**
     * Direct mode counts the handler thread as the render thread; queue mode relies on
     * isRenderReady.
     */
    public boolean isInRenderThread() {
        if (directRender) {
            return isOnHandlerThread();
        } else {
            return isRenderReady();
        }
    }

    public boolean isHubActive() {
        return hubActive || this.active.get();
    }

    /**
     * First applies the initializer's startup material, under the initializer's lock. The field is
     * cleared before use so it is applied at most once, and only if it has simple or complex
     * configs. Then the caller's material is copied into a new object and wrapped in a load task
     * with the request below.
     */
    public final void loadMaterial(Material dMa, int optStateFlag, final DetectionResultCallback result) {
        EditorInitializer init = initializer;
        if (init != null) {
            synchronized (init) {
                if (init.material != null) {
                    if (CameraLogger.enabled) {
                        init.log("ensureApplyInitMaterial initMaterial start:" + init.material);
                    }
                    Material initMaterial = init.material;
                    init.material = null;
                    if (initMaterial != null && (!initMaterial.complexConfigs.isEmpty() || !initMaterial.configs.isEmpty())) {
                        init.editor.controller.applyMaterial(initMaterial);
                    }
                }
            }
        }

        MaterialLoader loader = this.materialLoader;
        MaterialController.LoadRequest token = new MaterialController.LoadRequest() {
            // Before GL init the task is parked in pendingTasks and refused; after GL init it is
            // refused only when the hub is inactive.
            public boolean shouldLoad(MaterialLoadTask task) {
                if (!glResourceInit) {
                    if (CameraLogger.enabled) {
                        logInfo("[AppMsg][ChangeMaterial]loadMaterial gl resource store, isGlResourceInit = false");
                    }

                    pendingTasks.add(task);
                    return false;
                } else {
                    if (!isHubActive()) {
                        if (CameraLogger.enabled) {
                            logWarn("[AppMsg][ChangeMaterial]loadMaterial fail,current render is not active");
                        }

                        return false;
                    }

                    return true;
                }
            }

            public void onLoaded() {
                if (CameraLogger.enabled) {
                    logWarn("[AppMsg][ChangeMaterial]onMaterialLoadFinish");
                }

                // The order matters: syncParams applies the loaded set and snapshots or restores
                // params, applyPendingParams pushes any edits made meanwhile, and applyDataRequire
                // reads the engine's new input needs.
                if (loadMaterialMode == 1) {
                    dispatchMaterial(new NamedTask("AR-Loader-APPLY") {
                        @Override
                        public void execute() {
                            syncParams();
                            applyPendingParams();
                            applyDataRequire();
                        }
                    });
                }

            }
        };
        // The same debug switch as loadPublicConfig: when material loading is off, nothing is
        // loaded, and the callback and request are left unused.
        if (!DebugConfig.configHolder.config.materialDebug) {
            if (CameraLogger.enabled) {
                loader.logWarn("loadMaterial cancel,the current component does not load material in debug mode");
            }
        } else {
            if (CameraLogger.enabled) {
                loader.logDebug("[ChangeMaterial]start to loadMaterial,optType:" + optStateFlag);
            }
            Material materialCopy = null;
            if (dMa != null) {
                materialCopy = new Material();
                materialCopy.copyFrom(dMa);
            }
            MaterialLoadTask task = new MaterialLoadTask(loader, "AR-Loader-PList", token, optStateFlag, materialCopy, result);
            ((CameraSupportChecker) loader.configReporter).isSupported(task);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        isRendering = enabled;
    }

    /**
     * Stored both on the hub and in the runtime info, so module users read the same AI params.
     */
    public void setFrameListener(AiParams params) {
        aiParams = params;
        renderInfo.config = params;
    }

    @Override
    public NodeRegistry.NodeItem getRenderConfig() {
        return effectRenderer.renderCallback;
    }

    public AiParams aiParams;
    public EngineConfigHolder engineConfig;

    /**
     * Lets the listener edit the effect snapshot, then marks it not enabled so the next
     * applyPendingParams pushes it. When the render side is ready, a missing snapshot is cloned
     * from the engine, or null is given to the listener if there is no engine. On other threads an
     * existing snapshot is edited in place; otherwise a task is dispatched that calls editParams
     * again while the hub is active.
     */
    @SuppressLint("WrongThread")
    public void editParams(final EffectParamsListener listener) {
        if (!isHubActive()) {
            logDebug("[EditParams][AppMsg][ChangeMaterial]editParams but current hub is not active");
        } else {
            if (isRenderReady()) {
                if (CameraLogger.enabled) {
                    logInfo("[EditParams][ChangeMaterial]editParams in render thread");
                }

                synchronized (renderLock) {
                    if (mteeInterface != null) {
                        if (paramsHolder.effectParams == null) {
                            paramsHolder.effectParams = new EffectTask(mteeInterface, mteeInterface.getEffectParams().clone());
                        }

                        listener.onEffectParams(paramsHolder.effectParams.params);
                        paramsHolder.effectParams.enabled = false;
                    } else {
                        if (CameraLogger.enabled) {
                            logDebug("[EditParams][ChangeMaterial][AppMsg]gl resource or mteeInterface not init");
                        }

                        listener.onEffectParams(null);
                    }
                }
            } else {
                if (CameraLogger.enabled) {
                    logInfo("[EditParams][ChangeMaterial]editParams in other thread:" + Thread.currentThread().getName());
                }

                synchronized (renderLock) {
                    if (paramsHolder.effectParams != null) {
                        listener.onEffectParams(paramsHolder.effectParams.params);
                        paramsHolder.effectParams.enabled = false;
                    } else {
                        if (CameraLogger.enabled) {
                            logDebug("[EditParams][ChangeMaterial]editParams in other thread,but gl resource or mteeInterface not init");
                        }

                        dispatchMaterial(new NamedTask("EE-editParams") {
                            @Override
                            public void execute() {
                                if (!isHubActive()) {
                                    logDebug("[EditParams][ChangeMaterial][AppMsg]editParams but current hub is not active");
                                } else {
                                    editParams(listener);
                                }

                            }
                        });
                    }
                }
            }

        }
    }

    /**
     * Adds only the effect renderer here; modules and helper features are added in
     * onElementsChanged.
     */
    @Override
    public void setElements(List<CameraFeature> ec) {
        ec.add(effectRenderer);
    }

    /**
     * A single-argument callback; ModuleCallback fixes its type to DetectorBase for forEachModule.
     */
    public interface Callback2<T> {
        void accept(T value);
    }

    public interface ModuleCallback extends Callback2<DetectorBase> {
    }
}
