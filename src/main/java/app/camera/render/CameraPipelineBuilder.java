/*
 * Assembles the camera pipeline in its constructor and binds each part to the CallbackSink in a
 * fixed order: the input source manager, the preview manager, the optional AI engine component
 * with its providers, the state and element-list holders, the capture session parts, statistics at
 * monitor level 0, the optional exposure component and the confirm helper. Shared services are
 * published to the services map, keyed by class. After construction, the builder follows the
 * current input source through the source-change callbacks and keeps renderCallback pointed at
 * that source's CameraActions.
 */
package app.camera.render;

import android.text.TextUtils;

import com.renvozo.library.media.camera.detector.core.camera.MTAiEngineCoreCameraInstance;
import com.renvozo.library.media.camera.detector.core.camera.init.InitConfigAdapter;
import com.renvozo.library.media.camera.detector.core.camera.init.MTCameraDetectorInitManager;
import com.renvozo.library.media.camera.statistics.event.ApmEventReporter;

import app.ai.engine.cache.AiEngineCameraComponent;
import app.ai.engine.cache.CameraComponentHolder;
import ai.engine.config.BaseEngineConfig;
import ai.engine.config.EngineInitConfig;
import ai.engine.detector.AiDetectorManager;
import app.talrevia.detector.DetectorComponent;
import app.talrevia.detector.DetectorComponentRegistry;
import app.camera.impl.CameraContext;
import media.camera.kit.lib.core.init.env.AppContextHolder;
import app.camera.input.engine.CameraPreviewEngine;
import i.a.c.g.a.v.confirm.ConfirmFragmentHelper;
import i.a.c.g.a.v.confirm.HostCallback;
import i.a.c.g.a.v.i.holder.CameraHolder;
import i.a.c.g.a.camera.util.CameraLogger;
import app.egl.engine.EngineController;
import app.preview.CameraStateComponent;
import app.preview.ElementListCallbackHolder;
import app.preview.texture.PreviewManager;
import app.provider.AiProviderBase;
import app.camera.nodes.CallbackSink;
import app.render.callbacks.RenderCallback;
import app.render.config.AiEngineConfiguration;
import app.render.config.CameraAiConfiguration;
import app.render.config.CameraParams;
import app.render.config.EngineOptions;
import app.render.config.ModelKey;
import camera.input.source.InputSourceChangeListener;
import app.render.callback.ElementBase;
import camera.input.source.BaseInputSource;
import camera.input.source.InputSourceManager;
import camera.input.source.SourceCallback;
import camera.input.source.SourceUnit;
import camera.sdk.statistics.CameraStatisticsManager;
import exposure.ExposureComponent;
import exposure.ExposureFilterImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 构建相机输入源、预览、AI 引擎、统计与曝光等组件，并把它们注册到 {@link CallbackSink}。
 */
public class CameraPipelineBuilder extends SourceUnit implements InputSourceChangeListener, ElementBase {

  public final CameraPreviewEngine frameSink;
  public InputSourceManager inputSourceHelper;
  public PreviewManager captureManager;
  public CameraCoreHolder coreHolder;
  public Map<Class<?>, SourceCallback> services;
  public ConfirmFragmentHelper previewHandler;
  public RecorderFactory recorderFactory;
  public CallbackSink callbackSink;
  public RenderCallback renderCallback;

  public CameraPipelineBuilder(CameraContext context,
                               int taskId,
                               EngineOptions engineOptions,
                               CameraHolder holder,
                               EngineController engine,
                               CallbackSink callbackSink,
                               Map<Class<?>, SourceCallback> services,
                               List<AiProviderBase> aiProviders,
                               HostCallback hostCallback,
                               CameraPreviewEngine frameSink,
                               int monitorLevel) {
    super();
    this.frameSink = frameSink;
    this.callbackSink = callbackSink;
    recorderFactory = new RecorderFactory();
    this.services = services;
    final String type;
    // Build input source manager.
    InputSourceManager.SourceConfig sourceBuilder = new InputSourceManager.SourceConfig();
    sourceBuilder.frameSource = engine;
    sourceBuilder.config = frameSink;
    // Mode 1 selects the ar_core source type; every other mode selects camera.
    switch (engineOptions.mode) {
      case 1:
        type = "ar_core";
        break;
      default:
        type = "camera";
    }
    sourceBuilder.type = type;
    CameraRenderComponent source;
    CameraParams params = engineOptions.cameraConfig;
    // Without camera params no CameraRenderComponent is created and nothing is put into the
    // manager's sources.
    if (params == null) {
      source = null;
    } else {
      source = new CameraRenderComponent(this.callbackSink, engineOptions);
      source.sourceConfig = context;
      source.renderBinderConfig = holder;
    }
    if (source != null) {
      sourceBuilder.sources.put(source.getType(), source);
    }
    inputSourceHelper = new InputSourceManager(sourceBuilder, null);//构建inputSource
    // updateSource casts the current source to CameraController and reads its actions, so the
    // current source must be a non-null CameraController here.
    updateSource(inputSourceHelper.currentSource);//设置通道属性接口，刷新操作
    this.callbackSink.onSourceBound(inputSourceHelper);

    PreviewManager.Config config = new PreviewManager.Config(context, taskId, frameSink);
    // The global render-on-texture option (Config.useFrontCamera) has no holder in the tree
    // (AppContextHolder keeps context and debug switches only): its default stays.
    config.isPaused = engineOptions.paused;
    config.enableTexture = true;
    captureManager = new PreviewManager(config);
    this.callbackSink.onSourceBound(captureManager);

    CameraAiConfiguration cameraAiConfiguration = engineOptions.defaults;
    // The AI engine part is built only when AI defaults exist and smoothZoom is set.
    if (null != cameraAiConfiguration && cameraAiConfiguration.smoothZoom) {
      AiEngineConfiguration configuration = new AiEngineConfiguration();
      BaseEngineConfig initConfig = MTCameraDetectorInitManager.getInstance().getInitJob();
      String modelPath = null;
      // For the model directory, the configured modelDir wins, then the init job's config name if
      // that is non-empty; otherwise it stays null.
      if (!TextUtils.isEmpty(cameraAiConfiguration.modelDir)) {
        modelPath = cameraAiConfiguration.modelDir;
      } else if (null != initConfig && !TextUtils.isEmpty(initConfig.getConfigName())) {
        modelPath = initConfig.getConfigName();
      }

      // Two configurations are filled in step: configuration goes to the core detector and
      // finalConfiguration to the GL detector builder, and both get the same model dir,
      // directories and files.
      AiEngineConfiguration finalConfiguration = new AiEngineConfiguration();
      finalConfiguration.modelDir = modelPath;
      configuration.modelDir = modelPath;
      AiDetectorManager.Builder builder = new AiDetectorManager.Builder(2);
      builder.skipGeneral = true;
      builder.setName("MTCameraHub-Gl");
      EngineInitConfig initConfig1 = MTCameraDetectorInitManager.getInstance().getInitConfig();
      if (initConfig1 != null) {
        builder.enabled = initConfig1.enabled;
      }

      // 未配置模型目录时使用初始化配置中的目录
      Set<Map.Entry<String, String>> modelDirs = cameraAiConfiguration.modelDirs.entrySet();
      // An empty configured map falls back to the init job's params, which requires the init job
      // to be an InitConfigAdapter wrapping an EngineInitConfig, or the casts throw.
      if (!modelDirs.iterator().hasNext() && initConfig != null) {
        Map<String, String> modelDirMap = ((EngineInitConfig) ((InitConfigAdapter) initConfig).config).params;
        modelDirs = modelDirMap.entrySet();
      }

      for (Map.Entry<String, String> item : modelDirs) {
        configuration.setModelDir(item.getKey(), item.getValue());
        finalConfiguration.setModelDir(item.getKey(), item.getValue());
      }
      Set<Map.Entry<String, Set<ModelKey>>> modelFiles = cameraAiConfiguration.modelFiles.entrySet();
      // Model files use the same fallback, taken from the init job's getModels().
      if (!modelFiles.iterator().hasNext() && initConfig != null) {
        initConfig.getModels();
        modelFiles = initConfig.getModels().entrySet();
      }

      for (Map.Entry<String, Set<ModelKey>> modelKeyItem : modelFiles) {
        Set<ModelKey> modelKeys = modelKeyItem.getValue();
        // Null key sets and null keys are skipped.
        if (modelKeys != null) {
          for (ModelKey modelKey : modelKeys) {
            if (null != modelKey) {
              configuration.addModelFile(modelKeyItem.getKey(), modelKey.key, modelKey.label);
              finalConfiguration.addModelFile(modelKeyItem.getKey(), modelKey.key, modelKey.label);
            }
          }
        }
      }

      builder.setConfiguration(finalConfiguration);

      AiDetectorManager detector = MTAiEngineCoreCameraInstance.Companion.getInstance().getDetector();
      // The detector comes from the core camera instance's getInstance(); configuration is applied
      // to it before its model directory is read.
      detector.applyConfiguration(configuration);
      // This runs after applyConfiguration, so detector.modelDir is read once the new
      // configuration has been applied.
      detector.getEngine().setModelDirectory(detector.modelDir);

      AiEngineCameraComponent.Config componentConfig = new AiEngineCameraComponent.Config();
      componentConfig.coreEngine = detector;
      componentConfig.glEngine = builder.build();
      componentConfig.defaults = cameraAiConfiguration.defaults;
      DetectorComponentRegistry registry = new DetectorComponentRegistry();
      List<DetectorComponent> components = registry.createComponents();

      if (!components.isEmpty()) {
        for (DetectorComponent component : components) {
          // Each registry component goes into the paused or the active list according to isPaused,
          // always into allComponents, and reports its results to the CallbackSink.
          if (component.isPaused()) {
            componentConfig.pausedComponents.add(component);
          } else {
            componentConfig.activeComponents.add(component);
          }

          componentConfig.allComponents.add(component);
          component.setResultHandler(this.callbackSink);
        }
      }

      if (CameraLogger.enabled) {
        CameraLogger.debug("MTAiEngineManagerComponent", "components:" + components.size());
      }

      AiEngineCameraComponent aiComponent = new AiEngineCameraComponent(componentConfig, null);
      int size = aiProviders.size();

      for (int i = 0; i < size; ++i) {
        AiProviderBase cameraAiProvider = aiProviders.get(i);
        // A provider already in the list is not added or counted again, but every provider is
        // bound, even a repeated one. Example: with providers [p, p], p is added once, its
        // attachCount and refCount each rise by 1, and it is bound twice.
        if (!aiComponent.providers.contains(cameraAiProvider)) {
          aiComponent.providers.add(cameraAiProvider);
          cameraAiProvider.attachCount++;
          cameraAiProvider.refCount++;
        }
        this.callbackSink.onSourceBound(cameraAiProvider);
      }

      CameraComponentHolder cameraComponentCache = new CameraComponentHolder(aiComponent);
      // Published under CameraComponentHolder.class; any earlier entry under that key is replaced.
      this.services.put(CameraComponentHolder.class, cameraComponentCache);
      this.callbackSink.onSourceBound(aiComponent);
    }

    CameraStateComponent stateComponent = new CameraStateComponent();
    this.callbackSink.onSourceBound(stateComponent);
    ElementListCallbackHolder clazz = new ElementListCallbackHolder();
    this.callbackSink.onSourceBound(clazz);
    // The session helper is built with enabled false, and its engine and engineOptions are then
    // bound in that order.
    coreHolder = new CameraCoreHolder(holder, recorderFactory, false);
    this.callbackSink.onSourceBound(coreHolder.impl.engine);
    this.callbackSink.onSourceBound(coreHolder.impl.engineOptions);

    // Statistics are bound only at level 0, so monitorLevel is always 0 here.
    if (monitorLevel == 0) {
      CameraStatisticsManager.StatisticsOptions options = new CameraStatisticsManager.StatisticsOptions();
      options.enabled = true;
      options.reporter = ApmEventReporter.getInstance();
      CameraStatisticsManager manager = new CameraStatisticsManager(options);
      // effect_id is forced to an empty string. textureSizeChanged (the extra stats changed) is set only when the key is missing
      // or holds another value.
      if (!manager.extraStats.containsKey("effect_id") || !"".equals(manager.extraStats.get("effect_id"))) {
        manager.extraStats.put("effect_id", "");
        manager.textureSizeChanged = true;
      }
      manager.monitorLevel = monitorLevel;
      this.callbackSink.onSourceBound(manager);
    }

    CameraParams exposureParams = engineOptions.cameraConfig;
    // Exposure is attempted only with auto exposure on; any Throwable from construction is logged
    // and the component is skipped, so the rest of the build still runs.
    if (exposureParams != null && exposureParams.autoExposure) {
      ExposureComponent exposure;
      try {
        exposure = new ExposureFilterImpl();
      } catch (Throwable e) {
        CameraLogger.warn("CreateInstance",
            "java.lang.NoClassDefFoundError: Failed resolution of: com/renvozo/library/media/camera/exposure/MTExposureFilterControllerImpl");
        exposure = null;
      }
      if (exposure != null) {
        // The component registers its services in the shared map before it is bound.
        exposure.registerComponent(services);
        this.callbackSink.onSourceBound(exposure);
      }
    }
    // The confirm helper gets this builder, the host callback and the holder, and is bound last.
    previewHandler = new ConfirmFragmentHelper(this, hostCallback, holder);
    this.callbackSink.onSourceBound(previewHandler);
  }

  public final void updateSource(BaseInputSource source) {
    // Every source passed in must be a CameraController; renderCallback then becomes that source's
    // CameraActions.
    renderCallback = ((CameraController) source).actions;
  }

  /**
   * Only later uses see the new sink; parts bound in the constructor are not bound to it again.
   */
  public void setCallbackSink(CallbackSink callbackSink) {
    this.callbackSink = callbackSink;
  }

  /**
   * Both source callbacks only refresh renderCallback.
   */
  @Override
  public void onInputSourcesReady(BaseInputSource source, Map<String, BaseInputSource> sources) {
    updateSource(source);

  }

  @Override
  public void onInputSourceChanged(BaseInputSource source) {
    updateSource(source);
  }
}
