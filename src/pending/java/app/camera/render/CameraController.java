package app.camera.render;

import com.renvozo.library.media.camera.MTCamera;

import app.camera.base.BaseCamera;
import camera.capture.request.Camera2Impl;
import app.camera.base.CameraImpl;
import app.camera.base.StateCamera;
import app.camera.impl.CameraFeatureDispatcher;
import app.camera.impl.CameraProxy;
import camera.params.CameraCapabilities;
import app.camera.info.CameraSize;
import app.media.camera.core.render.producer.input.CameraEngine;
import app.media.camera.core.render.producer.input.CameraInputEngine;
import i.a.c.g.a.v.i.job.CameraJobBase;
import i.a.c.g.a.v.policy.CameraSupportChecker;
import i.a.c.g.a.camera.util.CameraLogger;
import i.a.c.g.a.camera.util.MainThread;
import app.library.util.AppContextInit;
import app.media.capture.sdk.camera.gesture2.ZoomController;
import app.preview.focus.FocusController;
import app.render.CameraFeature;
import app.feature.RenderBinderBase;
import app.render.callback.ElementListCallback;
import app.camera.render.CameraStatusListener;
import app.render.config.EngineOptions;
import app.render.listener.CameraLifecycle;
import app.render.listener.GestureControl;
import app.strategy.ConfigManager;
import i.a.c.g.a.strategy.config.ConfigReader;
import i.a.c.g.a.strategy.config.StrategyConfig;
import i.a.c.g.a.strategy.log.StrategyLog;
import app.strategy.StrategyStore;
import camera.event.MTCameraEventListener;
import camera.event.GatedCameraEventListener;
import camera.input.source.BaseInputSource;
import camera.input.source.InputSourceClosedTask;
import camera.input.source.InputSourceManager;
import app.render.strategy.RenderStrategyBase;

import java.util.List;

/**
 * 相机输入源：创建相机实例及其相关组件。
 */
public class CameraController extends CameraJobBase implements ElementListCallback, GestureControl {

  public CameraSourceRenderBinder sensorRelay;
  public CameraStatusManager cameraJob;
  public ConfigHolder zoomHandler;
  public FocusFaceManager exposureController;
  public MTCamera camera;
  public CameraActions actions;

  /**
   * 监听相机事件回调
   */
  public GatedCameraEventListener<MTCameraEventListener> cameraEventListener;

  /**
   * params.source and its engineOptions.statusListener must be non-null; both are dereferenced
   * unconditionally.
   */
  public CameraController(CameraParams params) {
    super("camera");
    this.cameraRef = params.source.listener;
    sensorRelay = new CameraSourceRenderBinder(params.config);
    CameraRenderComponent cameraParams = params.source;
    EngineOptions config = cameraParams.config;
    app.render.config.CameraParams cameraConfig = config.cameraConfig;
    CameraHolderRef holderRef = new CameraHolderRef(cameraParams.listener);
    cameraJob = new CameraStatusManager(holderRef, config);
    zoomHandler = new ConfigHolder(cameraParams.renderBinderConfig);
    this.cameraRef.onSourceBound(cameraJob);
    this.cameraRef.onSourceBound(zoomHandler.cameraState);
    CameraStatusListener listener = config.statusListener;
    int focusRenderWidth = listener.renderWidth;
    int focusRenderHeight = listener.renderHeight;
    // The focus manager is created only when width is nonzero and height positive. Otherwise
    // exposureController stays null, and every user of it must tolerate null.
    if (focusRenderWidth != 0 && focusRenderHeight > 0) {
      exposureController = new FocusFaceManager(cameraParams.sourceConfig.getContext(),
          cameraConfig.focusConfig,
          focusRenderWidth,
          focusRenderHeight,
          false);
      this.cameraRef.onSourceBound(exposureController);
    }

    MTCamera.a options = new MTCamera.a(cameraParams.sourceConfig);
    options.d = this.cameraRef;
    options.f = cameraConfig.focusEnabled;
    options.e = cameraConfig.flashEnabled;
    options.b = cameraConfig.previewRotation;
    // Camera2 is requested only when the config enables it and the device supports it.
    options.g = cameraConfig.camera2Enabled && CameraSupportChecker.isCamera2Supported(options.c_3.getContext().getApplicationContext());
    options.a = this.cameraJob.paramsProvider;
    options.h = true;
    AppContextInit.init(options.c_3.getContext());
    StrategyConfig.Builder builder = new StrategyConfig.Builder();
    builder.source = ConfigManager.getInstance().source;
    builder.settings = ConfigManager.getInstance().getSettings();
    ConfigReader reader = new ConfigReader(builder);
    options.i_3 = reader;
    // 策略配置可覆盖是否使用 Camera2
    boolean useCamera2 = options.g;
    // A non-null strategy value replaces the config flag, still gated on device support, so it can
    // turn Camera2 on or off. A null store or null value keeps options.g.
    if (reader.enabled) {
      StrategyStore store = reader.store;
      Boolean needOpenCamera2;
      if (store == null) {
        needOpenCamera2 = null;
      } else {
        needOpenCamera2 = store.readBoolean(store.prefix + "isNeedOpen",
            reader.cameraTag,
            reader.deviceTag);
        if (StrategyLog.enabled) {
          StrategyLog.debug("MTCameraCoreStrategyAdapter", " isOpenCamera2:" + needOpenCamera2);
        }
      }

      if (needOpenCamera2 != null) {
        useCamera2 = needOpenCamera2 && CameraSupportChecker.isCamera2Supported(options.c_3.getContext().getApplicationContext());
      }
    }
    BaseCamera baseCamera = null;
    if (useCamera2) {
      baseCamera = new Camera2Impl(options.d.handler, options.c_3.getHost());
    } else {
      baseCamera = new CameraImpl(options.d.handler, options.c_3.getHost());
    }
    StateCamera controller = new StateCamera(baseCamera);
    CameraFeatureDispatcher camera = new CameraFeatureDispatcher(controller, options);
    options.d.onSourceBound(camera);
    this.camera = camera;

    this.actions = new CameraActions(camera, zoomHandler, exposureController);
    MTCameraEventListener delegate = new MTCameraEventListener();
    cameraEventListener = new GatedCameraEventListener<>(delegate);
    MTCameraEventListener reference = cameraEventListener.delegate;
    MTCamera eventCamera = this.camera;
    if (eventCamera != null) {
      reference.camera = eventCamera;
    }
  }

  @Override
  public void setGestureEnabled(boolean enabled) {
    FocusFaceManager focusManager = exposureController;
    if (focusManager != null) {
      // The flag is inverted: enabling gestures here disables tap focus and pinch zoom.
      boolean focusEnabled = !enabled;
      FocusController focusController = focusManager.focusController;
      if (focusController != null) {
        focusController.enabled = focusEnabled;
      }
    }

    ConfigHolder zoomHandler = this.zoomHandler;
    if (zoomHandler != null) {
      boolean zoomEnabled = !enabled;
      ZoomController zoomer = zoomHandler.cameraState;
      if (zoomer != null) {
        // Logging happens only on an actual change; the assignment below always runs.
        if (zoomEnabled != zoomer.enabled) {
          CameraLogger.debug("MTCameraZoomer", "setPinchZoomEnabled:" + zoomEnabled);
        }
        zoomer.enabled = zoomEnabled;
      }
    }
  }

  @Override
  public boolean isCameraBusy() {
    MTCamera camera = this.camera;
    // This returns false only when the camera is active, E3() is false and the input engine is
    // null or not started. Every other case, including a null camera, counts as busy.
    if (camera != null && ((CameraProxy) camera).active.get() && !this.camera.E3()) {
      CameraInputEngine inputEngine = sensorRelay.input;
      if (!(inputEngine != null && inputEngine.started)) {
        return false;
      }
    }

    return true;
  }

  @Override
  public void onElementsChanged(List<CameraFeature> cameraFeatures) {
    // Features are appended in this fixed order after whatever the list already holds.
    cameraFeatures.add(new InputListener());
    cameraFeatures.add(new ListenerAdapter());
    cameraFeatures.add(cameraEventListener);
    cameraFeatures.add(sensorRelay);
  }

  @Override
  public CameraEngine getEngine() {
    return sensorRelay.input;
  }

  @Override
  public void release() {
    sensorRelay.onRelease();
  }

  public static class CameraParams {
    public RenderStrategyBase config;
    public CameraRenderComponent source;

    public CameraParams(CameraRenderComponent source) {
      this.source = source;
    }
  }

  public class InputListener extends RenderBinderBase implements CameraLifecycle {

    @Override
    public void afterCameraClosed() {
      BaseInputSource.SourceTag sourceTag = CameraController.this.sourceTag;
      if (sourceTag != null) {
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        String cameraType = CameraController.this.sourceName;
        // A close callback from a source other than the current type is logged and ignored. The
        // closed task is posted to the main thread only while the manager is in the "switching"
        // state.
        if (!cameraType.equals(helper.currentType)) {
          if (CameraLogger.enabled) {
            CameraLogger.error("InputSourceManager",
                "receiver error callback handleInputSourceClosed:" + cameraType);
          }
        } else if (helper.isInSwitchState("switching")) {
          MainThread.post(new InputSourceClosedTask(helper));
        }
      }
    }

    @Override
    public void beforeCameraClosed() {
      BaseInputSource.SourceTag sourceTag = CameraController.this.sourceTag;
      // A source tag whose manager is null throws NullPointerException.
      if (sourceTag != null) {
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        if (helper == null) {
          throw new NullPointerException();
        }
      }
    }

    @Override
    public void onCameraOpenSuccess(MTCamera cameraProxy, CameraCapabilities deviceInfo) {
      BaseInputSource.SourceTag sourceTag = CameraController.this.sourceTag;
      if (sourceTag != null) {
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        if (helper == null) {
          throw new NullPointerException();
        }
      }
    }

    @Override
    public void onCameraOpened(String cameraId) {
      BaseInputSource.SourceTag sourceTag = CameraController.this.sourceTag;
      if (sourceTag != null) {
        InputSourceManager helper = ((InputSourceManager.SourceTagImpl) sourceTag).manager;
        if (helper == null) {
          throw new NullPointerException();
        }
      }
    }

    @Override
    public void onCameraPrepared() {
    }

    @Override
    public void onFirstFrame() {
    }

    @Override
    public void onPreviewSizeAdjusted(CameraSize bestPreview, CameraSize scaledPreview) {
    }

    @Override
    public void onPreviewStarted() {
    }

    @Override
    public void onPreviewSizeChanged(CameraSize previewSize) {
    }

    @Override
    public void onPreviewStopped() {
    }

    @Override
    public void onCaptureFinished() {
    }

    @Override
    public void onCameraStarting() {
    }

    @Override
    public void onCameraStopping() {
    }

    @Override
    public void onCameraRelease() {
    }

    @Override
    public void onCameraClosed(String cameraId) {
    }
  }
}
